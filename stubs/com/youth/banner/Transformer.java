// Stand-in for the banner library (com.youth.banner, not served): how the banner moves between images (Default: the pager's slide).
package com.youth.banner;

public enum Transformer {
    Default
}

// Stand-in for UniversalVideoView (not served): the video controller; the code only holds one in a field, so it has no members.
package com.universalvideoview;

public class UniversalMediaController {
}

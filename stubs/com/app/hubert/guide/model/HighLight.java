// Stand-in for NewbieGuide (com.app.hubert.guide, not served): the shape of a highlighted view.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {ROUND_RECTANGLE}
}

// Stand-in for NewbieGuide (com.app.hubert.guide, not served): a tip layout placed beside a highlighted view.
package com.app.hubert.guide.model;

import android.view.View;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called with the inflated tip layout; does nothing here. */
    protected void onLayoutInflated(View view) {
    }
}

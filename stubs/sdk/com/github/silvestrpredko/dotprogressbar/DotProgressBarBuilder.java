// Stand-in for the DotProgressBar library, not its code: written for this project from the calls
// its code makes, with only the members it uses.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Color;

/**
 * Builds a DotProgressBar in code: number of dots, their colour and the direction the highlight
 * moves.
 */
public class DotProgressBarBuilder {
    private final Context context;
    private int dotAmount = 3;
    private int startColor = Color.BLACK;
    private int animationDirection = 1;

    public DotProgressBarBuilder(Context context) {
        this.context = context;
    }

    public DotProgressBarBuilder setDotAmount(int dotAmount) {
        this.dotAmount = dotAmount;
        return this;
    }

    public DotProgressBarBuilder setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public DotProgressBarBuilder setAnimationDirection(int animationDirection) {
        this.animationDirection = animationDirection;
        return this;
    }

    public DotProgressBar build() {
        DotProgressBar bar = new DotProgressBar(context);
        bar.setDotAmount(dotAmount);
        bar.setStartColor(startColor);
        bar.setAnimationDirection(animationDirection);
        return bar;
    }
}

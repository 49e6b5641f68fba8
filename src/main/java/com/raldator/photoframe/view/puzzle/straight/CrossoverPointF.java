/*
 * A PointF that can carry the two Line objects it belongs to; the line constructor leaves x and y
 * at zero, and the coordinate constructor leaves both lines null.
 */
package com.raldator.photoframe.view.puzzle.straight;

import android.graphics.PointF;

import puzzle.core.model.geometry.Line;

/**
 * Point where two lines cross.
 */
public class CrossoverPointF extends PointF {

    public Line lineA;
    public Line lineB;

    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CrossoverPointF() {
    }

    public CrossoverPointF(Line lineA, Line lineB) {
        this.lineA = lineA;
        this.lineB = lineB;
    }
}

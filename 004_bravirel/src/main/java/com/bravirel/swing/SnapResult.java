package com.bravirel.swing;

/** A snap that {@link WindowSnapper} found: its kind (0 horizontal, 1 vertical, 2 corner) and the shift that makes it. */
class SnapResult {
    final int axis;
    final int dx;
    final int dy;

    SnapResult(int axis, int dx, int dy) {
        this.axis = axis;
        this.dx = dx;
        this.dy = dy;
    }
}

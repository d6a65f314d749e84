/*
 * Lets windows of chosen types be dragged as a group and snapped to screen edges, work areas and
 * other windows. While enabled, it registers a toolkit-wide listener and puts mouse and window
 * listeners on each visible window of a tracked type. A press groups the pressed window with every
 * tracked window that overlaps it along a shared edge. It then starts the drag at once, or for a
 * group of two or more starts the settle timer. Drag events move each grouped window by its stored
 * offset from the pointer, snap the group within the snap distance and apply the new locations;
 * listener classes reach the private state through the static accessors at the end.
 */
package com.bravirel.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

//
//    This class allows frames to be "stuck" together, by dragging
//    and setting their close distance.
//

public class WindowSnapper
{
    /**
     * Windows that move together in the current drag; groupWindow fills it and reset empties it.
     */
    private final Set     grouped      = new LinkedHashSet();
    /**
     * Proposed bounds for each grouped window in one drag step: moveGroup fills it, shiftBounds
     * translates it, applyBounds writes it out.
     */
    private final Map     movedBounds  = new LinkedHashMap();
    /**
     * Each grouped window's top-left corner minus the press point, fixed when the drag begins.
     */
    private final Map     offsets      = new LinkedHashMap();
    /**
     * One-shot timer started by a press that grouped two or more windows; while it runs, drag
     * events only record the point.
     */
    private final Timer   settleTimer;
    private final MouseHandler mouseHandler;
    private final WindowCloseAdapter windowHandler;
    private final ToolkitListener toolkitListener;
    private final Set trackedWindows = new LinkedHashSet();
    /**
     * Snap targets for the current drag: plain Rectangles for screen bounds and work areas, and
     * Window objects for tracked windows outside the group, whose bounds are read again on each
     * search.
     */
    private final Set obstacles = new LinkedHashSet();
    /**
     * Instances of these classes or their subclasses get tracked; the constructor clones the
     * array, so later changes to the caller's array have no effect.
     */
    private final Class[] windowTypes;

    private boolean       enabled;
    private int           snapDistance;
    private int           releaseDistance;
    private boolean       moving;
    /**
     * Last screen point handled by dragTo, used to skip identical repeated points.
     */
    private Point         lastPoint;
    private Point         pressPoint;
    private Window        sourceWindow;

    /**
     * Adds the source's on-screen location to the event's relative position; the source must be
     * showing, since getLocationOnScreen requires that.
     */
    private static Point screenPoint(final MouseEvent ev)
    {
        final Point p = ((Component)ev.getSource()).getLocationOnScreen();
        p.x += ev.getX();
        p.y += ev.getY();
        return p;
    }

    /**
     * Collects every frame plus, recursively, the windows each one owns; the linked set keeps
     * discovery order and drops a window reached twice.
     */
    private static Set collectWindows()
    {
        final Set    result  = new LinkedHashSet();
        final Frame[] frames = Frame.getFrames();

        for (int i = 0; i < frames.length; i++)
        {
            addWithOwned(frames[i], result);
        }

        return result;
    }

    private static void addWithOwned(final Window w, final Set bucket)
    {
        bucket.add(w);

        final Window[] owned = w.getOwnedWindows();

        for (int i = 0; i < owned.length; i++)
        {
            addWithOwned(owned[i], bucket);
        }
    }

    /**
     * Euclidean distance; (0,0) to (3,4) gives 5.
     */
    private static double distance(final Point a, final Point b)
    {
        return Math.sqrt(Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2));
    }

    public WindowSnapper(final Class windowType)
    {
        this(new Class[] {windowType});
    }

    public WindowSnapper(final Class[] windowTypes)
    {
        snapDistance = 10;
        releaseDistance = 100;
        moving = false;
        mouseHandler = new MouseHandler(this, null);
        windowHandler = new WindowCloseAdapter(this, null);
        toolkitListener = new ToolkitListener(this, null);
        this.windowTypes = windowTypes.clone();
        // setRepeats(false) makes each restart fire the listener once after the delay.
        settleTimer = new Timer(150, new PointUpdateListener(this));
        settleTimer.setRepeats(false);
        // enabled starts false, so this call is not skipped: it registers the toolkit listener and
        // tracks the visible windows of the given types.
        setEnabled(true);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public synchronized void setEnabled(boolean mode)
    {
        // Asking for the current state returns at once, so repeated calls do not register the
        // toolkit listener again.
        if (enabled == mode)
        {
            return;
        }

        enabled = mode;

        final Toolkit tk = Toolkit.getDefaultToolkit();

        if (mode)
        {
            // key, window and action events
            tk.addAWTEventListener(toolkitListener, 200L);
            // Only windows visible at this moment are tracked here.
            trackAll();
            return;
        }

        // Any drag in progress ends first, so no running timer or half-moved group outlasts
        // disabling.
        reset();
        tk.removeAWTEventListener(toolkitListener);
        // Unlike trackAll, this removes listeners from every window of a tracked type, visible or
        // not.
        untrackAll();
    }

    public int getSnapDistance()
    {
        return snapDistance;
    }

    public void setSnapDistance(int pixels)
    {
        // With 0, groupWindow keeps only the pressed window, and no snap can shift the group,
        // since only exact alignments fall within range.
        if (pixels < 0)
        {
            pixels = 0;
        }

        snapDistance = pixels;
    }

    public int getReleaseDistance()
    {
        return releaseDistance;
    }

    public void setReleaseDistance(int pixels)
    {
        if (Flags.mode == 0)
        {
            if (pixels < 0)
            {
                pixels = 0;
            }
        }

        // Read by the listener classes through releaseDistanceOf; negative values become 0 when
        // Flags.mode is 0.
        releaseDistance = pixels;
    }

    public int getDelay()
    {
        return settleTimer.getInitialDelay();
    }

    public void setDelay(int ms)
    {
        if (Flags.mode == 0)
        {
            if (ms < 0)
            {
                ms = 0;
            }
        }

        // The new delay takes effect at the timer's next restart.
        settleTimer.setInitialDelay(ms);
    }

    private void onPress(final MouseEvent ev)
    {
        int flags = Flags.mode;
        // The event source must be a Window, or the cast fails.
        final Window w = (Window)ev.getSource();

        int visible = w.isVisible() ? 1 : 0;

        if (flags == 0)
        {
            // Presses on invisible windows are ignored.
            if (visible == 0)
                return;

            sourceWindow = w;
            pressPoint = screenPoint(ev);

            groupWindow(sourceWindow);

            visible = grouped.size();
        }


        // A lone window starts moving at once; a larger group waits for the settle timer. Example:
        // pressing an isolated window leaves grouped at size 1, so beginDrag runs immediately.
        if (visible > 1)
        {
            settleTimer.restart();
        }
        else
        {
            beginDrag(pressPoint);
        }
    }

    /**
     * Captures the state a drag needs: each grouped window's offset from the press point, and the
     * obstacles to snap against. The group must already be filled.
     */
    private void beginDrag(final Point press)
    {
        int flags = Flags.mode;
        moving = true;
        movedBounds.clear();
        offsets.clear();
        obstacles.clear();

        Iterator iter = grouped.iterator();

        Window w;

        while (iter.hasNext())
        {
            w = (Window)iter.next();
            // Example: a window at (300,200) pressed at (350,210) stores (-50,-10), so a later
            // pointer at (400,260) puts it at (350,250).
            offsets.put(w, new Point(w.getX() - press.x, w.getY() - press.y));

            if (flags != 0)
                break;
        }


        final GraphicsDevice[] devices =
            GraphicsEnvironment.getLocalGraphicsEnvironment()
                               .getScreenDevices();

        final Toolkit tk = Toolkit.getDefaultToolkit();

        GraphicsDevice device;

        Rectangle screenRect;
        Insets insets;
        Rectangle workRect;

        for (int i = 0; i < devices.length; ++i)
        {
            device = devices[i];
            final GraphicsConfiguration config = device.getDefaultConfiguration();
            screenRect = config.getBounds();
            // Each screen's bounds grow by one pixel on every side: a 1920x1080 screen at the
            // origin becomes (-1,-1,1922,1082).
            screenRect.x--;
            screenRect.y--;
            screenRect.width += 2;
            screenRect.height += 2;
            obstacles.add(screenRect);
            insets = tk.getScreenInsets(config);
            // The work area is the enlarged screen minus the toolkit's screen insets; the full
            // rectangle and the work area both become snap targets.
            workRect = new Rectangle(screenRect.x + insets.left, screenRect.y + insets.top, screenRect.width - insets.left - insets.right, screenRect.height - insets.top - insets.bottom);
            obstacles.add(workRect);

            if (flags != 0)
                break;
        }

        if (flags == 0)
        {
            iter = trackedWindows.iterator();
        }

        Window w2;

        while (iter.hasNext())
        {
            w2 = (Window)iter.next();

            final boolean group = grouped.contains(w2);

            // Grouped windows are left out so the group never snaps to its own members.
            if (flags == 0)
                if (!group)
                    obstacles.add(w2);

            if (flags != 0)
                break;
        }
    }

    private void onDragEvent(final MouseEvent ev)
    {
        dragTo(screenPoint(ev));
    }

    private void dragTo(final Point point)
    {
        int flags = Flags.mode;
        boolean active = settleTimer.isRunning();

        if (flags == 0)
        {
            // While the settle timer runs the point is stored, but nothing moves.
            if (active)
            {
                lastPoint = point;
                return;
            }

            // Without a drag started by beginDrag the point is ignored.
            active = moving;
        }

        if (!active)
            return;

        if (flags == 0)
        {
            // A point equal to the last one handled is skipped, saving a repeat of the snapping
            // and setLocation calls.
            if (lastPoint != null)
                if (lastPoint.equals(point))
                    return;

            lastPoint = point;
            // Order matters: compute the proposed bounds, snap them, then apply them, so each
            // window moves once per event, straight to the snapped spot.
            moveGroup(point.x, point.y);
            snapToNearest();
        }

        applyBounds();
    }

    /**
     * Returns to idle: stops the timer and drops the group, proposed bounds, offsets, obstacles
     * and recorded points, so the next press starts fresh.
     */
    private void reset()
    {
        moving = false;
        movedBounds.clear();
        grouped.clear();
        offsets.clear();
        settleTimer.stop();
        obstacles.clear();
        lastPoint = null;
        pressPoint = null;
        sourceWindow = null;
    }

    private boolean isTypeTracked(final Window w)
    {
        final Class cls = w.getClass();

        for (int i = 0; i < windowTypes.length; i++)
        {
            // isAssignableFrom also accepts subclasses and implementers; an empty windowTypes
            // array tracks nothing.
            if (windowTypes[i].isAssignableFrom(cls))
            {
                return true;
            }
        }

        return false;
    }

    private void track(final Window w)
    {
        trackedWindows.add(w);
        // The same listener objects serve every window, so untrack can remove them again.
        w.addMouseListener(mouseHandler);
        w.addMouseMotionListener(mouseHandler);
        w.addWindowListener(windowHandler);
    }

    private void untrack(final Window w)
    {
        trackedWindows.remove(w);
        w.removeMouseListener(mouseHandler);
        w.removeMouseMotionListener(mouseHandler);
        w.removeWindowListener(windowHandler);
    }

    private void trackAll()
    {
        Window w;

        for (final Iterator iter = collectWindows().iterator(); iter.hasNext();)
        {
            w = (Window)iter.next();

            if (isTypeTracked(w))
            {
                if (w.isVisible())
                {
                    track(w);
                }
            }
        }
    }

    private void untrackAll()
    {
        Window w;

        for (final Iterator iter = collectWindows().iterator(); iter.hasNext();)
        {
            w = (Window)iter.next();

            if (isTypeTracked(w))
            {
                untrack(w);
            }
        }
    }

    // Adds the window and, recursively, every tracked window overlapping it with an aligned edge.
    private void groupWindow(final Window w)
    {
        int flags = Flags.mode;
        final boolean accounted = grouped.contains(w);

        int snapRange = accounted ? 1 : 0;

        if (flags == 0)
        {
            // An already grouped window stops the recursion, so cycles of touching windows end.
            if (accounted)
                return;

            grouped.add(w);

            snapRange = snapDistance;
        }

        // With a snap distance of 0, only the pressed window joins the group.
        if (snapRange <= 0)
            return;

        final Rectangle wBounds = w.getBounds();
        final int wLeft = wBounds.x;
        final int wTop = wBounds.y;
        final int wRight = wLeft + wBounds.width - 1;
        final int wBottom = wTop + wBounds.height - 1;

        Window other;
        Rectangle oBounds;
        Iterator iter = trackedWindows.iterator();

        while (iter.hasNext())
        {
            other = (Window)iter.next();

            if (flags == 0)
                if (other == w)
                    continue;

            oBounds = other.getBounds();

            // Windows must share at least one pixel; windows snapped together do, because a snap
            // lays one edge on the other's edge pixel. Example: w spans x 0..99 and other starts
            // at x 99, so they intersect and oBounds.x minus wRight is 0, which groups them.
            boolean overlaps = wBounds.intersects(oBounds);

            if (flags == 0)
                if (!overlaps)
                    continue;

            int gap = axisGap(wLeft, wRight, oBounds.x, oBounds.x + oBounds.width - 1);

            // Only an exact edge match, gap 0, groups a window; an edge that is near but not
            // aligned does not, even within the snap distance.
            if (flags == 0)
                if (gap == 0)
                {
                    groupWindow(other);
                    continue;
                }

            boolean aligned = true;

            if (flags == 0)
                aligned = axisGap(wTop, wBottom, oBounds.y, oBounds.y + oBounds.height - 1) == 0;

            if (aligned)
                groupWindow(other);

            if (flags != 0)
                break;
        }
    }

    /**
     * dx and dy are the pointer's screen position, not a change: each new top-left is that
     * position plus the stored offset. Every grouped window needs an offset from beginDrag.
     */
    private void moveGroup(final int dx, final int dy)
    {
        int flags = Flags.mode;
        Window w;
        Rectangle r;
        Point offset;

        for (final Iterator iter = grouped.iterator(); iter.hasNext();)
        {
            w = (Window)iter.next();
            r = w.getBounds();
            offset = (Point)offsets.get(w);
            r.x = dx + offset.x;
            r.y = dy + offset.y;
            // Width and height come from the current bounds, so only the position changes.
            movedBounds.put(w, r);

            if (flags != 0)
                break;
        }
    }

    /**
     * Moves every proposed rectangle by the same vector; a zero vector returns early.
     */
    private void shiftBounds(int dx, int dy)
    {
        int flags = Flags.mode;
        int step = dx;

        if (flags == 0)
            if (step == 0)
                step = dy;

        if (step == 0)
            return;

        Rectangle r;

        for (final Iterator iter = movedBounds.values().iterator(); iter.hasNext();)
        {
            r = (Rectangle)iter.next();
            r.translate(dx, dy);

            if (flags != 0)
                break;
        }
    }

    private void applyBounds()
    {
        int flags = Flags.mode;
        Window w;
        Rectangle b;

        for (final Iterator iter = grouped.iterator(); iter.hasNext();)
        {
            w = (Window)iter.next();
            b = (Rectangle)movedBounds.get(w);
            // Only locations are written; each grouped window needs an entry in movedBounds.
            w.setLocation(b.x, b.y);

            if (flags != 0)
                break;
        }
    }

    private void snapToNearest()
    {
        int flags = Flags.mode;
        // First pass tries both axes and corners.
        SnapResult best = findSnapTarget(true, true, true);

        if (flags == 0)
            if (best == null)
                return;

        if (flags == 0)
            shiftBounds(best.dx, best.dy);

        // After a horizontal snap, a second pass looks only vertically and skips corners, so the
        // group can align on both axes in one step. Example: edges 4 px apart sideways and 7 px
        // apart vertically give an x shift of 4, then a y shift of 7.
        if (flags == 0)
            if (best.axis == 0)
            {
                best = findSnapTarget(false, true, false);

                if (flags == 0)
                    if (best == null)
                        return;

                if (flags == 0)
                    shiftBounds(best.dx, best.dy);

                return;
            }

        // After a vertical snap only the horizontal axis is searched again; a corner snap gets no
        // second pass.
        if (best.axis == 1)
        {
            int dx = 1;
            int dy = 0;

            if (flags == 0)
            {
                best = findSnapTarget(true, false, false);

                if (best == null)
                    return;

                dx = best.dx;
                dy = best.dy;
            }

            shiftBounds(dx, dy);
        }
    }

    // Finds the closest snap within the snap distance: 0 = horizontal, 1 = vertical, 2 = corner.
    private SnapResult findSnapTarget(final boolean useX,
                                      final boolean useY,
                                      final boolean allowDiagonal)
    {
        int flags = Flags.mode;
        // Starting one above snapDistance lets a candidate exactly at the snap distance win.
        double bestDistance = snapDistance + 1;
        SnapResult best = null;

        Rectangle movedRect;

        for (final Iterator iter = movedBounds.values().iterator(); iter.hasNext(); )
        {
            movedRect = (Rectangle)iter.next();

            final int movedLeft = movedRect.x;
            final int movedRight = movedLeft + movedRect.width - 1;
            final int movedTop = movedRect.y;
            final int movedBottom = movedTop + movedRect.height - 1;
            final Iterator iter2 = obstacles.iterator();

            Object          obstacle;
            Rectangle       other;
            int             obstacleLeft;
            boolean horizontalOverlap;
            int             obstacleRight;
            int             obstacleTop;
            int             obstacleBottom;
            boolean         verticalOverlap;
            double          distance;
            int             gap;
            int             fromX;
            int             toX;
            int             fromY;
            int             toY;
            int             x;
            int             y;

            while (iter2.hasNext())
            {
                obstacle = iter2.next();

                if (flags == 0 && obstacle instanceof Component)
                {
                    other = ((Component)obstacle).getBounds();
                }
                else
                {
                    other = (Rectangle)obstacle;
                }

                obstacleLeft = other.x;
                obstacleRight = obstacleLeft + other.width - 1;
                obstacleTop = other.y;
                obstacleBottom = obstacleTop + other.height - 1;

                // Edges are inclusive, so projections sharing any pixel count as overlapping on
                // that axis.
                horizontalOverlap = movedLeft <= obstacleRight && movedRight >= obstacleLeft;
                verticalOverlap = movedTop <= obstacleBottom && movedBottom >= obstacleTop;

                if (horizontalOverlap || verticalOverlap)
                {
                    // A sideways shift needs vertical overlap, because side edges only meet when
                    // the rectangles share some y range.
                    if (useX && verticalOverlap)
                    {
                        gap = axisGap(movedLeft, movedRight, obstacleLeft, obstacleRight);

                        if (gap != Integer.MIN_VALUE)
                        {
                            distance = Math.abs(gap);

                            // Strict comparison keeps the first of equal candidates, and for each
                            // obstacle the horizontal test runs before the vertical one.
                            if (distance < bestDistance)
                            {
                                best = new SnapResult(0, gap, 0);
                                bestDistance = distance;
                            }
                        }
                    }

                    if (useY && horizontalOverlap)
                    {
                        gap = axisGap(movedTop, movedBottom, obstacleTop, obstacleBottom);

                        if (gap != Integer.MIN_VALUE)
                        {
                            distance = Math.abs(gap);

                            if (distance < bestDistance)
                            {
                                best = new SnapResult(1, 0, gap);
                                bestDistance = distance;
                            }
                        }
                    }
                }
                else if (allowDiagonal)
                {
                    // No overlap on either axis: the shift lays the moved rectangle's nearest
                    // corner pixel on the obstacle's facing corner pixel. Example: movedRight 95
                    // and obstacleLeft 100 give x 5, and movedBottom 197 and obstacleTop 200 give
                    // y 3; the distance, about 5.83, wins at snap distance 10.
                    if (movedRight < obstacleLeft)
                    {
                        fromX = movedRight;
                        toX = obstacleLeft;
                    }
                    else
                    {
                        fromX = movedLeft;
                        toX = obstacleRight;
                    }

                    if (movedBottom < obstacleTop)
                    {
                        fromY = movedBottom;
                        toY = obstacleTop;
                    }
                    else
                    {
                        fromY = movedTop;
                        toY = obstacleBottom;
                    }

                    x = toX - fromX;
                    y = toY - fromY;
                    distance = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                    if (distance < bestDistance)
                    {
                        best = new SnapResult(2, x, y);
                        bestDistance = distance;
                    }
                }

                if (flags != 0)
                    return best;
            }
        }

        return best;
    }

    // Smallest edge offset within the snap distance, or Integer.MIN_VALUE if there is none.
    private int axisGap(final int movedStart, final int movedEnd,
                               final int obstacleStart, final int obstacleEnd)
    {
        int flags = Flags.mode;
        int bestGap = Integer.MIN_VALUE;
        int bestDistance = snapDistance + 1;
        int distance;
        // Candidates in turn: start to start, end of obstacle to start, start of obstacle to end,
        // end to end. An exact match returns at once; otherwise the smallest absolute offset wins
        // and ties keep the earlier one. Example: moved 10..109 and obstacle 0..49 at snap
        // distance 10 give -10, 39, -109 and -60, so the result is -10.
        int offset = obstacleStart - movedStart;
        distance = Math.abs(offset);

        if (flags == 0)
            if (distance == 0)
                return offset;

        if (flags == 0)
            if (distance < bestDistance)
            {
                bestDistance = distance;
                bestGap = offset;
            }

        offset = obstacleEnd - movedStart;
        distance = Math.abs(offset);

        if (flags == 0)
            if (distance == 0)
                return offset;

        if (flags == 0)
            if (distance < bestDistance)
            {
                bestDistance = distance;
                bestGap = offset;
            }

        offset = obstacleStart - movedEnd;
        distance = Math.abs(offset);

        if (flags == 0)
            if (distance == 0)
                return offset;

        if (flags == 0)
            if (distance < bestDistance)
            {
                bestDistance = distance;
                bestGap = offset;
            }

        offset = obstacleEnd - movedEnd;
        distance = Math.abs(offset);

        if (flags == 0)
            if (distance == 0)
                return offset;

        if (flags == 0)
            if (distance < bestDistance)
            {
                bestDistance = distance;
                bestGap = offset;
            }

        return bestGap;
    }

    // Access for the listener classes.

    static Point getLastPoint(final WindowSnapper snapper)
    {
        return snapper.lastPoint;
    }

    static Point getPressPoint(final WindowSnapper snapper)
    {
        return snapper.pressPoint;
    }

    static double pointDistance(final Point a, final Point b)
    {
        return distance(a, b);
    }

    static int releaseDistanceOf(final WindowSnapper snapper)
    {
        return snapper.releaseDistance;
    }

    static Set getGrouped(final WindowSnapper snapper)
    {
        // Returns the live set itself, so a caller that changes it changes the current group.
        return snapper.grouped;
    }

    static Window getSourceWindow(final WindowSnapper snapper)
    {
        return snapper.sourceWindow;
    }

    static void startDrag(final WindowSnapper snapper, final Point point)
    {
        // Starts the drag directly from the given point, without onPress's group-size check.
        snapper.beginDrag(point);
    }

    static Point setLastPoint(final WindowSnapper snapper, final Point point)
    {
        snapper.lastPoint = point;
        // Returns its argument after storing it.
        return point;
    }

    static void dragGroupTo(final WindowSnapper snapper, final Point point)
    {
        snapper.dragTo(point);
    }

    static void handlePress(final WindowSnapper snapper, final MouseEvent ev)
    {
        snapper.onPress(ev);
    }

    static void handleDrag(final WindowSnapper snapper, final MouseEvent ev)
    {
        snapper.onDragEvent(ev);
    }

    static void resetState(final WindowSnapper snapper)
    {
        snapper.reset();
    }

    static void untrackWindow(final WindowSnapper snapper, final Window w)
    {
        snapper.untrack(w);
    }

    static boolean isTrackedType(final WindowSnapper snapper, final Window w)
    {
        return snapper.isTypeTracked(w);
    }

    static void trackWindow(final WindowSnapper snapper, final Window w)
    {
        snapper.track(w);
    }
}

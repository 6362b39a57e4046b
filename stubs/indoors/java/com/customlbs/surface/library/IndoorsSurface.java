/* Stand-in for the indoor-map SDK (not served anywhere): see stubs/indoors in the README. */
package com.customlbs.surface.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.List;

/** Draws the zones' outlines, each overlay and the route; turns a tap into a building coordinate. */
public class IndoorsSurface extends View {

    public interface OnSurfaceClickListener {
        void onClick(Coordinate coordinate);
    }

    public interface OnSurfaceLongClickListener {
        void onLongClick(Coordinate coordinate);
    }

    private final IndoorsSurfaceFragment fragment;
    private final SurfaceState state;
    private final Paint paint = new Paint();

    IndoorsSurface(Context context, IndoorsSurfaceFragment fragment) {
        super(context);
        this.fragment = fragment;
        this.state = fragment.surfaceState;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /** Fits the building's zones into the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int maxX = 1, maxY = 1;
        for (Zone zone : fragment.getZones()) {
            for (Coordinate c : zone.getZonePoints()) {
                maxX = Math.max(maxX, c.x);
                maxY = Math.max(maxY, c.y);
            }
        }
        state.scale = Math.min((float) w / maxX, (float) h / maxY);
        state.offsetX = 0;
        state.offsetY = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.DKGRAY);
        for (Zone zone : fragment.getZones()) {
            drawLine(canvas, zone.getZonePoints());
        }
        for (IndoorsSurfaceOverlay overlay : fragment.overlays) {
            overlay.paint(canvas, state);
        }
        if (state.getRoutingPath() != null) {
            paint.setColor(Color.BLUE);
            drawLine(canvas, state.getRoutingPath());
        }
    }

    private void drawLine(Canvas canvas, List<Coordinate> points) {
        for (int i = 1; i < points.size(); i++) {
            IndoorsSurfaceOverlayUtil.CanvasCoordinate a = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, points.get(i - 1));
            IndoorsSurfaceOverlayUtil.CanvasCoordinate b = IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, points.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.clickListener != null) {
            fragment.clickListener.onClick(new Coordinate(Math.round((event.getX() - state.offsetX) / state.scale),
                    Math.round((event.getY() - state.offsetY) / state.scale), 0));
        }
        return true;
    }

    /** Moves the map so that the middle of the zone's points is in the middle of the view. */
    public void scrollToZone(Zone zone) {
        float x = 0, y = 0;
        for (Coordinate c : zone.getZonePoints()) {
            x += c.x / (float) zone.getZonePoints().size();
            y += c.y / (float) zone.getZonePoints().size();
        }
        state.offsetX = getWidth() / 2f - x * state.scale;
        state.offsetY = getHeight() / 2f - y * state.scale;
        invalidate();
    }
}

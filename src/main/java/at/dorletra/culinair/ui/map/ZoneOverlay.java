package at.dorletra.culinair.ui.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;
import com.customlbs.surface.library.IndoorsSurfaceOverlay;
import com.customlbs.surface.library.IndoorsSurfaceOverlayUtil;
import com.customlbs.surface.library.SurfacePainterConfiguration;
import com.customlbs.surface.library.SurfaceState;

import java.util.List;

/**
 * Custom Overlay class to view the Zones of floor plan.
 */
public class ZoneOverlay implements IndoorsSurfaceOverlay
{
    /** The percentage that the the path has to be scaled */
    private final float SCALE_FACTOR = 0.98f;

    /** The color for orange */
    private final int ORANGE = Color.parseColor("#E55E5B");

    /** The color for yellow */
    private final int YELLOW = Color.parseColor("#f7aa31");

    /** The color for purple */
    private final int PURPLE = Color.parseColor("#d6007b");

    /** The color for gray */
    private final int GRAY = Color.parseColor("#e6e3e6");

    /** Purple Zones constant. Contains all the zone names that are purple */
    private final String[] purpleZones = "13,19,20,21".split(",");

    /** Yellow Zones constant. Contains all the zone names that are yellow */
    private final String[] yellowZones = "29,30,31".split(",");

    /** The paint for the zones */
    private Paint mPaint;

    /** The list of zones to hide or null if none should be hidden */
    private List<Zone> mZones;

    @Override
    public void initialize(SurfacePainterConfiguration config)
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ORANGE);
    }

    @Override
    public void paint(Canvas canvas, SurfaceState surfaceState)
    {
        // A null or empty list draws nothing, so showAll() clears every fill.
        if (mZones == null || mZones.size() == 0)
        {
            return;
        }

        // One Paint is reused, and its colour is reset for each zone before drawing.
        for (Zone zone : mZones)
        {
            // Path for restaurants
            Path p = new Path();

            // Puts all the Zones onto the Path
            for (int i = 0; i < zone.getZonePoints().size() - 1; i++)
            {
                Coordinate coord = zone.getZonePoints().get(i);
                IndoorsSurfaceOverlayUtil.CanvasCoordinate canvasCoordinate =
                        IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(surfaceState, coord);

                if (i == 0)
                {
                    p.moveTo(canvasCoordinate.x, canvasCoordinate.y);
                }
                else
                {
                    p.lineTo(canvasCoordinate.x, canvasCoordinate.y);
                }
            }
            // close() joins the last drawn point back to the first. The loop never draws the final
            // entry of getZonePoints.
            p.close();

            // Scales the Path
            Matrix scaleMatrix = new Matrix();
            RectF rectF = new RectF();
            p.computeBounds(rectF, true);
            // Shrinks the path by 2% around its bounding-box centre. A 100 px wide zone becomes 98
            // px, leaving 1 px clear on each side.
            scaleMatrix.setScale(SCALE_FACTOR, SCALE_FACTOR, rectF.centerX(), rectF.centerY());
            p.transform(scaleMatrix);

            // Sets the correct color and draws the Path
            mPaint.setColor(getColorForZone(zone));
            canvas.drawPath(p, mPaint);
        }
    }

    /**
     * Calculates the center point of the Zone by using two
     * opposing corners.
     *
     * @param zone The Zone
     * @return The center point of the Zone
     */
    private Coordinate calcCenterOfZone(Zone zone)
    {
        List<Coordinate> coordinates = zone.getZonePoints();
        // With fewer than four points, this logs and returns the first point. An empty point list
        // throws here.
        if (coordinates.size() < 4)
        {
            Log.e("Leiden Culinar", "Zone(" + zone.getDescription() + ") has " + coordinates.size() + " points");
            return coordinates.get(0);
        }
        // X comes from points 0 and 2, and Y from points 1 and 3. Integer division truncates, so x
        // values 10 and 15 give 12. Z is always 0.
        int centerX = (coordinates.get(0).x + coordinates.get(2).x) / 2;
        int centerY = (coordinates.get(1).y + coordinates.get(3).y) / 2;
        return new Coordinate(centerX, centerY, 0);
    }

    @Override
    public void destroy()
    {

    }

    /**
     * Hides the zones that are not shown.
     *
     * @param zones A list of all zones that are not shown
     */
    public void hideZones(List<Zone> zones)
    {
        // Stores the caller's list itself, so the next paint reflects later changes to it.
        mZones = zones;
    }

    /**
     * Reshows all the previously hidden zones.
     */
    public void showAll()
    {
        mZones = null;
    }

    /**
     * Gets the color of the Zone. Gray, purple, yellow or orange.
     *
     * @param z The Zone
     * @return The color of the Zone
     */
    private int getColorForZone(Zone z)
    {
        // Zone names must be non-null. "24" is checked first, so it stays gray whatever the arrays
        // hold. After that purple is checked, then yellow, and anything else is orange.
        if (z.getName().equals("24"))
        {
            return GRAY;
        }
        else if (isInArray(z.getName(), purpleZones))
        {
            return PURPLE;
        }
        else if (isInArray(z.getName(), yellowZones))
        {
            return YELLOW;
        }
        return ORANGE;
    }

    /** Checks if the needle is in the haystack (array). Only works for strings */
    private boolean isInArray(String needle, String[] haystack)
    {
        for (String s : haystack)
        {
            // Exact, case-sensitive string comparison.
            if (s.equals(needle))
            {
                return true;
            }
        }
        return false;
    }
}

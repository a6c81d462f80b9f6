/*
 * Checks how a display turns Lua calls into its color, trail settings and trail points. setUp
 * builds a fresh world with a computer at C wired to a display at D and keeps the client's
 * DisplayBlockEntity at D. run hands a script to applyFromComputer, advances the game one tick and
 * returns the trail, so each check reads state after exactly one tick unless the test ticks again
 * itself. The display is the same object across a test's run calls, so color('zz') is checked
 * against the color the previous call set.
 */
package com.example.examplemod;

import static com.example.examplemod.TestWorld.C;
import static com.example.examplemod.TestWorld.D;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.DisplayBlockEntity.TrailPoint;
import com.example.examplemod.start.Start;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The clamps and argument forms of the Lua functions a display offers. */
class LuaRulesTest {
    private DisplayBlockEntity display;

    @BeforeEach
    void setUp() {
        TestWorld.create();
        TestWorld.wire(C, D);
        display = TestWorld.display(Start.client);
    }

    /** Runs code on the client's display for one tick and returns the trail. */
    private List<TrailPoint> run(String code) {
        display.applyFromComputer(code);
        Start.tick(1);
        return display.getTrailPoints();
    }

    private static void assertPoint(TrailPoint point, float x, float y, int color, float glow, float size) {
        // Compares the five fields as one list so a failure shows them all; floats compare exactly
        // through Float.equals, so 0.05f must come out bit for bit.
        assertEquals(List.of(x, y, color, glow, size), List.of(point.x(), point.y(), point.color(), point.glow(), point.size()));
    }

    @Test
    void colorTakesFractionsBytesAndHexAndClamps() {
        // Channels 1, 0.5, 0 are read as fractions: 1 becomes 0xFF and 0.5 becomes 0x80.
        run("color(1, 0.5, 0)");
        assertEquals(0xFF8000, display.getColor());
        // With 255, 64, 0 the channels are taken as bytes, 64 giving 0x40.
        run("color(255, 64, 0)");
        assertEquals(0xFF4000, display.getColor());
        // Out-of-range channels clamp: 300 to 0xFF and -5 to 0.
        run("color(300, -5, 0)");
        assertEquals(0xFF0000, display.getColor());
        run("color('#00ff00')");
        assertEquals(0x00FF00, display.getColor());
        // An unreadable color string leaves the previous color, 0x00FF00, in place.
        run("color('zz')");
        assertEquals(0x00FF00, display.getColor());
        // A single number is taken as packed RGB.
        run("color(0x123456)");
        assertEquals(0x123456, display.getColor());
    }

    @Test
    void emitReplacesTheTickPointAndReadsEachArgumentForm() {
        // The tick's own point is replaced, so the trail holds exactly these four emits and
        // nothing else.
        List<TrailPoint> trail = run("function tick() emit(2, -1) emit(0.5, 0.5, '#0000ff', 3) "
                + "emit(0.1, 0.2, 255, 0, 0, -1, 0.01) emit(0.3, 0.4, 0x00ff00, 0.5, 2) end");
        assertEquals(4, trail.size());
        // emit(2, -1) clamps to (1, 0) and takes the defaults: white, glow 1 and size 1.
        assertPoint(trail.get(0), 1.0f, 0.0f, 0xFFFFFF, 1.0f, 1.0f);
        assertPoint(trail.get(1), 0.5f, 0.5f, 0x0000FF, 3.0f, 1.0f);
        // Three bytes give red; glow -1 clamps up to 0 and size 0.01 up to 0.05.
        assertPoint(trail.get(2), 0.1f, 0.2f, 0xFF0000, 0.0f, 0.05f);
        assertPoint(trail.get(3), 0.3f, 0.4f, 0x00FF00, 0.5f, 2.0f);
    }

    @Test
    void lineAndRotlineSpaceTheirStepsAndClampTheCount() {
        // line(x0, y0, x1, y1, count, color, glow, size): five points include both ends, so the
        // step is 1/4 = 0.25.
        List<TrailPoint> trail = run("function tick() line(0, 0, 1, 0, 5, '#ff0000', 2, 3) end");
        assertEquals(List.of(0.0f, 0.25f, 0.5f, 0.75f, 1.0f), trail.stream().map(TrailPoint::x).toList());
        assertPoint(trail.get(4), 1.0f, 0.0f, 0xFF0000, 2.0f, 3.0f);
        // A count of 1 is raised to 2, the two end points.
        assertEquals(2, run("function tick() line(0, 0, 1, 1, 1) end").size());
        // A count of 500 is cut to 200.
        assertEquals(200, run("trail(400) function tick() line(0, 0, 1, 1, 500) end").size());
        // Centre (0.5, 0.5) with 0.5 and angle 0 lays three points from x 0.25 to 0.75, all at y
        // 0.5.
        trail = run("function tick() rotline(0.5, 0.5, 0.5, 0, 3) end");
        assertEquals(List.of(0.25f, 0.5f, 0.75f), trail.stream().map(TrailPoint::x).toList());
        assertTrue(trail.stream().allMatch(p -> p.y() == 0.5f));
    }

    @Test
    void trailAndSubtickAreClampedAndSubtickFillsTheGap() {
        // Too-small values clamp up: trail 5 to 10, subtick 0 to 1.
        run("trail(5) subtick(0)");
        assertEquals(10, display.getMaxTrailAge());
        assertEquals(1, display.getSubTickSpawn());
        // Too-large values clamp down: trail 1000 to 400, subtick 50 to 20.
        run("trail(1000) subtick(50)");
        assertEquals(400, display.getMaxTrailAge());
        assertEquals(20, display.getSubTickSpawn());
        run("subtick(4) function tick(t) point(t * 10, 0.5) end");
        // On the second tick the point moves from x 0 to 0.5, and subtick 4 spreads that gap over
        // four steps of 0.125, giving five points.
        Start.tick(1);
        assertEquals(List.of(0.0f, 0.125f, 0.25f, 0.375f, 0.5f), display.getTrailPoints().stream().map(TrailPoint::x).toList());
    }

    @Test
    void showFalseStopsPointsAndEmits() {
        // With show(false) even emit adds nothing; show(true) with an empty tick leaves the single
        // current point.
        assertTrue(run("show(false) function tick() emit(0.2, 0.2) end").isEmpty());
        assertEquals(1, run("show(true) function tick() end").size());
    }

    @Test
    void aScriptThatNeverEndsIsStoppedWhereverItLoops() {
        // The three scripts loop at top level, inside a tick that keeps catching with pcall, and
        // inside a coroutine; each must still be stopped.
        for (String code : List.of("point(0.2, 0.3) while true do end",
                "function tick() point(0.2, 0.3) while true do pcall(function() while true do end end) end end",
                "function tick() point(0.2, 0.3) coroutine.wrap(function() while true do end end)() end")) {
            // assertTimeoutPreemptively runs run on another thread and fails the test if it has
            // not returned within 30 seconds.
            assertTimeoutPreemptively(Duration.ofSeconds(30), () -> run(code), code);
            // The point set before the loop stays, as one trail point, so stopping the script
            // keeps what it had already done.
            assertEquals(0.2f, display.getPointX());
            assertEquals(1, display.getTrailPoints().size());
        }
    }
}

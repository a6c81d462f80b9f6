/*
 * Runs a small Lua program on the client that moves a glowing point inside a unit square and
 * leaves a fading trail of points for a renderer to draw. A Computer links in through
 * setConnection, clearConnection and applyFromComputer, and clientTick does work only when the
 * plus and minus wires both lead to the same computer. Each tick, ensureLua first rebuilds the
 * sandbox if the code text changed, then the script's tick(t, dt) runs. After that the point's
 * movement is measured, one automatic trail point is added unless a draw call already replaced the
 * trail, and every point is aged. The draw calls (emit, line, rotline) share beginEmit, so the
 * first of them in a tick clears the trail and the rest of that tick's calls build a fresh shape.
 */
package com.example.examplemod;

import com.example.examplemod.wire.WireConnectorUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.DebugLib;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseMathLib;

/**
 * Display Block: shows a moving point based on user Lua code from the Computer and
 * supports draw commands for building custom shapes. Connected by plus and minus
 * wires to a Computer.
 *
 * Client-side logic (trail + time) is driven here.
 */
public class DisplayBlockEntity extends BlockEntity {

    /**
     * Default maximum age, and also the maximum point count, of the trail. Each script reload
     * restores it, and the Lua trail() call can set it from 10 to 400.
     */
    private static final int DEFAULT_TRAIL_AGE = 80;
    /**
     * Budget of Lua instructions for one script load or one tick call. The shared counter is reset
     * to zero before each of them.
     */
    private static final int INSTRUCTION_LIMIT = 1_000_000;

    // Connection info
    private BlockPos computerPlus;
    /**
     * The display counts as connected only when this position and computerPlus are non-null and
     * equal.
     */
    private BlockPos computerMinus;

    // State used for rendering
    private float pointX = 0.5f;
    private float pointY = 0.5f;
    private int color = 0xFFFFFF;
    private float glow = 1.0f;
    private float pointSize = 1.0f;
    private float alpha = 1.0f;
    private float timeScale = 1.0f;
    private int trailLength = DEFAULT_TRAIL_AGE;
    private int subTickSpawn = 1;
    /**
     * Lua source text saved under "Code". ensureLua compares it with lastScript to decide when to
     * rebuild the sandbox.
     */
    private String code = "";

    // Movement tracking for rendering effects
    private float lastPointX = 0.5f;
    private float lastPointY = 0.5f;
    /**
     * Consecutive ticks in which the point moved less than 0.001 units (the squared distance is
     * below 1e-6).
     */
    private int stillTicks = 0;

    /**
     * Set by show(). While false, no automatic trail point is added and emit, line and rotline add
     * nothing.
     */
    private boolean drawEnabled = true;

    // Client-only runtime state
    private transient String lastScript = "";
    /**
     * Null until the first ensureLua. A non-null value together with an unchanged script means no
     * rebuild happens.
     */
    private transient Globals globals;
    /**
     * Set to NIL after a LuaError, so later ticks skip the script until its text changes.
     */
    private transient LuaValue tickFn;
    private transient int clientTicks = 0;
    private transient int instructions = 0;
    /**
     * Becomes true once a draw call has cleared the trail in the current tick, which suppresses
     * the automatic point for that tick.
     */
    private transient boolean emitUsedInTick = false;
    /**
     * Ordered oldest first. The trail setters trim it from the front.
     */
    private transient ArrayDeque<TrailPoint> trail = new ArrayDeque<>();

    public DisplayBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.DISPLAY_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Records the computer for the matching connector type. Any other type leaves both fields as
     * they are, but the update below still runs.
     */
    public void setConnection(WireConnectorUtil.ConnectorType type, BlockPos computerPos) {
        if (type == WireConnectorUtil.ConnectorType.PLUS) {
            this.computerPlus = computerPos;
        } else if (type == WireConnectorUtil.ConnectorType.MINUS) {
            this.computerMinus = computerPos;
        }
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * A side is cleared only when its stored position equals the given one, so a wire removed from
     * a different computer leaves the current link in place.
     */
    public void clearConnection(WireConnectorUtil.ConnectorType type, BlockPos computerPos) {
        if (type == WireConnectorUtil.ConnectorType.PLUS && computerPlus != null && computerPlus.equals(computerPos)) {
            computerPlus = null;
        }
        if (type == WireConnectorUtil.ConnectorType.MINUS && computerMinus != null && computerMinus.equals(computerPos)) {
            computerMinus = null;
        }
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Two null fields give false, because computerPlus must be non-null.
     */
    public boolean isFullyConnected() {
        return computerPlus != null && computerPlus.equals(computerMinus);
    }

    /**
     * Only stores the text. The Lua state is rebuilt later, on the next client tick, when
     * ensureLua sees that the text differs from lastScript.
     */
    public void applyFromComputer(String code) {
        this.code = code;
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public int getColor() {
        return color;
    }

    public float getGlow() {
        return glow;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns a copy, so a caller can iterate over it while ticks keep replacing the deque.
     */
    public List<TrailPoint> getTrailPoints() {
        return new ArrayList<>(trail);
    }

    public int getMaxTrailAge() {
        return trailLength;
    }

    public int getSubTickSpawn() {
        return subTickSpawn;
    }

    public int getStillTicks() {
        return stillTicks;
    }

    /**
     * Static adapter for a ticker. The level, position and state arguments are unused because the
     * instance reads its own fields.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, DisplayBlockEntity blockEntity) {
        blockEntity.clientTick();
    }

    private void clientTick() {
        // Lua runs only when a world is present and its f_46443_ flag is true.
        if (f_58857_ == null || !f_58857_.f_46443_) return;
        if (!isFullyConnected()) {
            // If disconnected, clear the trail
            trail.clear();
            return;
        }
        // Runs before any other step, so new code resets the time, the trail and the settings
        // before its first tick.
        ensureLua();
        emitUsedInTick = false;
        // t is computed before the increment, so the first tick sees t = 0. At tick 40 with speed
        // 2, t = 40/20*2 = 4.0, and dt = 0.05*2 = 0.1. Because t comes from the whole tick count,
        // a speed change also rescales the past: at tick 100, changing speed from 1 to 2 moves t
        // from 5 to 10.
        float t = (clientTicks / 20.0f) * timeScale;
        clientTicks++;
        if (tickFn != null && !tickFn.isnil()) {
            try {
                instructions = 0;
                tickFn.call(LuaValue.valueOf(t), LuaValue.valueOf(0.05f * timeScale));
            } catch (LuaError ignored) {
                // Disable until code changes
                tickFn = LuaValue.NIL;
            }
        }

        float dx = pointX - lastPointX;
        float dy = pointY - lastPointY;
        // For example, dx = 0.0005 and dy = 0 gives 2.5e-7, which counts as standing still.
        if (dx * dx + dy * dy < 1.0e-6f) {
            stillTicks++;
        } else {
            stillTicks = 0;
        }
        lastPointX = pointX;
        lastPointY = pointY;

        if (!emitUsedInTick && drawEnabled) {
            addSubTickTrail(pointX, pointY, color, glow, pointSize);
        }
        // Aging runs after the new point is added, so a point already has age 1 when the tick
        // ends.
        advanceTrail();
    }

    /**
     * The records are immutable, so every surviving point is recreated with age + 1. A point is
     * dropped once its new age reaches trailLength: with 80, the kept ages run from 1 to 79.
     */
    private void advanceTrail() {
        if (trail.isEmpty()) return;
        ArrayList<TrailPoint> updated = new ArrayList<>(trail.size());
        for (TrailPoint point : trail) {
            int age = point.age + 1;
            if (age < trailLength) {
                updated.add(new TrailPoint(point.x, point.y, point.color, point.glow, point.size, age));
            }
        }
        trail.clear();
        trail.addAll(updated);
    }

    /**
     * Keeps the count at or below trailLength by dropping the oldest points. A 200-step line with
     * trailLength 80 therefore keeps only its last 80 samples.
     */
    private void addTrailPoint(float x, float y, int color, float glow, float size) {
        trail.addLast(new TrailPoint(x, y, color, glow, size, 0));
        while (trail.size() > trailLength) {
            trail.removeFirst();
        }
    }

    /**
     * Fills the gap from the newest trail point to (x, y), including the end and excluding the
     * start. With subTickSpawn 4, last x 0.2 and new x 0.6, the added x values are 0.3, 0.4, 0.5
     * and 0.6. An empty trail, or a setting of 1, adds a single point.
     */
    private void addSubTickTrail(float x, float y, int color, float glow, float size) {
        if (subTickSpawn > 1 && !trail.isEmpty()) {
            TrailPoint last = trail.peekLast();
            float lx = last.x;
            float ly = last.y;
            for (int i = 1; i <= subTickSpawn; i++) {
                float t = i / (float) subTickSpawn;
                float nx = lx + (x - lx) * t;
                float ny = ly + (y - ly) * t;
                addTrailPoint(nx, ny, color, glow, size);
            }
            return;
        }
        addTrailPoint(x, y, color, glow, size);
    }

    /**
     * Only the first draw call of a tick clears the trail. Shapes are therefore redrawn every tick
     * instead of piling up, while later calls in the same tick append to the shape.
     */
    private void beginEmit() {
        if (!emitUsedInTick) {
            trail.clear();
            emitUsedInTick = true;
        }
    }

    private void emitLine(float x1, float y1, float x2, float y2, int steps, int c, float g, float s) {
        if (!drawEnabled) return;
        beginEmit();
        // The lower bound of 2 keeps count - 1 from being zero. With 20 steps, t advances by 1/19
        // and the samples land exactly on both ends. Each sample passes through addSubTickTrail,
        // so the first sample is interpolated from whatever point came before it.
        int count = clampInt(steps, 2, 200);
        float inv = 1.0f / (count - 1);
        for (int i = 0; i < count; i++) {
            float t = i * inv;
            float x = clamp(x1 + (x2 - x1) * t);
            float y = clamp(y1 + (y2 - y1) * t);
            addSubTickTrail(x, y, c, g, s);
        }
    }

    private void ensureLua() {
        // A null code is handled as an empty script.
        String script = code == null ? "" : code;
        if (globals != null && script.equals(lastScript)) return;
        lastScript = script;
        trail.clear();
        clientTicks = 0;
        pointSize = 1.0f;
        alpha = 1.0f;
        timeScale = 1.0f;
        trailLength = DEFAULT_TRAIL_AGE;
        subTickSpawn = 1;
        // Copying the current position keeps a reload from looking like a jump to the stillness
        // counter. color, glow and the point position itself are not reset by a reload.
        lastPointX = pointX;
        lastPointY = pointY;
        stillTicks = 0;
        drawEnabled = true;

        globals = createScriptGlobals();
        // The coordinates are clamped to the unit square.
        globals.set("point", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue x, LuaValue y) {
                pointX = clamp((float) x.todouble());
                pointY = clamp((float) y.todouble());
                return LuaValue.NIL;
            }
        });
        // Three or more arguments are read as r, g, b. One or two arguments are read as a single
        // color value. With no arguments the color stays unchanged.
        globals.set("color", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int n = args.narg();
                if (n >= 3) {
                    color = rgbFromArgs(args.arg1(), args.arg(2), args.arg(3));
                } else if (n >= 1) {
                    color = parseColorArg(args.arg1(), color);
                }
                return LuaValue.NIL;
            }
        });
        globals.set("glow", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                // Clamped below at zero, with no upper limit.
                glow = Math.max(0.0f, (float) value.todouble());
                return LuaValue.NIL;
            }
        });
        globals.set("alpha", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                alpha = clamp((float) value.todouble());
                return LuaValue.NIL;
            }
        });
        globals.set("speed", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                // Scales the t and dt passed to tick and the value returned by time().
                timeScale = Math.max(0.05f, (float) value.todouble());
                return LuaValue.NIL;
            }
        });
        globals.set("trail", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                // Shrinking the limit trims the existing trail right away, not only when the next
                // point is added.
                trailLength = clampInt(value.toint(), 10, 400);
                while (trail.size() > trailLength) {
                    trail.removeFirst();
                }
                return LuaValue.NIL;
            }
        });
        globals.set("subtick", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                subTickSpawn = clampInt(value.toint(), 1, 20);
                return LuaValue.NIL;
            }
        });
        globals.set("size", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                pointSize = Math.max(0.05f, (float) value.todouble());
                return LuaValue.NIL;
            }
        });
        globals.set("show", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue value) {
                // Uses Lua truthiness: only nil and false hide the trail, so 0 still shows it.
                drawEnabled = value.toboolean();
                return LuaValue.NIL;
            }
        });
        globals.set("emit", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // Argument forms: (x,y), (x,y,color), (x,y,color,glow), (x,y,color,glow,size),
                // (x,y,r,g,b) and (x,y,r,g,b,glow,size). Five arguments are read as color, glow
                // and size, not as r, g, b. With exactly six, the sixth is ignored.
                if (!drawEnabled) return LuaValue.NIL;
                float x = clamp((float) args.arg1().todouble());
                float y = clamp((float) args.arg(2).todouble());
                int c = color;
                float g = glow;
                float s = pointSize;
                int n = args.narg();
                if (n == 3) {
                    c = parseColorArg(args.arg(3), color);
                } else if (n == 4) {
                    c = parseColorArg(args.arg(3), color);
                    g = Math.max(0.0f, (float) args.arg(4).todouble());
                } else if (n == 5) {
                    c = parseColorArg(args.arg(3), color);
                    g = Math.max(0.0f, (float) args.arg(4).todouble());
                    s = Math.max(0.05f, (float) args.arg(5).todouble());
                } else if (n >= 6) {
                    c = rgbFromArgs(args.arg(3), args.arg(4), args.arg(5));
                    if (n >= 7) {
                        g = Math.max(0.0f, (float) args.arg(6).todouble());
                        s = Math.max(0.05f, (float) args.arg(7).todouble());
                    }
                }
                // The color and glow arguments are parsed before beginEmit, so the trail is
                // cleared only once the call is certain to add a point.
                beginEmit();
                addSubTickTrail(x, y, c, g, s);
                return LuaValue.NIL;
            }
        });
        globals.set("line", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // The endpoints are clamped before interpolation, so every sample lies within the
                // square.
                float x1 = clamp((float) args.arg1().todouble());
                float y1 = clamp((float) args.arg(2).todouble());
                float x2 = clamp((float) args.arg(3).todouble());
                float y2 = clamp((float) args.arg(4).todouble());
                int n = args.narg();
                int steps = n >= 5 ? args.arg(5).toint() : 20;
                int c = color;
                float g = glow;
                float s = pointSize;
                if (n >= 6) {
                    c = parseColorArg(args.arg(6), color);
                }
                if (n >= 7) {
                    g = Math.max(0.0f, (float) args.arg(7).todouble());
                }
                if (n >= 8) {
                    s = Math.max(0.05f, (float) args.arg(8).todouble());
                }
                emitLine(x1, y1, x2, y2, steps, c, g, s);
                return LuaValue.NIL;
            }
        });
        // The length uses the same unit-square scale and the angle is in radians. The segment is
        // centered on (cx, cy): with cx = 0.5, length 0.4 and angle 0, it runs from x 0.3 to 0.7.
        // Parts that fall outside the square are flattened onto its edge by clamping.
        globals.set("rotline", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                float cx = clamp((float) args.arg1().todouble());
                float cy = clamp((float) args.arg(2).todouble());
                float length = (float) args.arg(3).todouble();
                float angle = (float) args.arg(4).todouble();
                int n = args.narg();
                int steps = n >= 5 ? args.arg(5).toint() : 20;
                int c = color;
                float g = glow;
                float s = pointSize;
                if (n >= 6) {
                    c = parseColorArg(args.arg(6), color);
                }
                if (n >= 7) {
                    g = Math.max(0.0f, (float) args.arg(7).todouble());
                }
                if (n >= 8) {
                    s = Math.max(0.05f, (float) args.arg(8).todouble());
                }
                float dx = (float) Math.cos(angle) * length * 0.5f;
                float dy = (float) Math.sin(angle) * length * 0.5f;
                emitLine(cx - dx, cy - dy, cx + dx, cy + dy, steps, c, g, s);
                return LuaValue.NIL;
            }
        });
        globals.set("time", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return LuaValue.valueOf((clientTicks / 20.0f) * timeScale);
            }
        });

        // An empty script, a load error or a missing global tick all leave tickFn as NIL, so
        // clientTick skips the call.
        tickFn = LuaValue.NIL;
        if (!script.isEmpty()) {
            try {
                instructions = 0;
                // Runs the chunk's top level once and then reads the global tick that it defined.
                globals.load(script, "display").call();
                tickFn = globals.get("tick");
            } catch (LuaError ignored) {
                tickFn = LuaValue.NIL;
            }
        }
    }

    private Globals createScriptGlobals() {
        Globals g = new Globals();
        g.load(new JseBaseLib());
        // Each library below registers itself in package.loaded, so a bare package table must
        // exist first; PackageLib itself is left out, as its require would reach files and classes.
        LuaTable packageTable = new LuaTable();
        packageTable.set("loaded", new LuaTable());
        g.set("package", packageTable);
        g.load(new Bit32Lib());
        g.load(new TableLib());
        g.load(new StringLib());
        g.load(new CoroutineLib());
        g.load(new JseMathLib());
        // Installing these lets globals.load compile Lua source text.
        LoadState.install(g);
        LuaC.install(g);
        // Every instruction of a call is counted, coroutines included, and past the limit each one
        // throws, so a script that never ends stops with an error even inside pcall. The debug
        // table itself stays out of the script's reach.
        g.load(new DebugLib() {
            @Override
            public void onInstruction(int pc, Varargs v, int top) {
                // The counter is an instance field that is reset before each load or tick call, so
                // nested calls and coroutines all draw from one budget.
                if (++instructions > INSTRUCTION_LIMIT) {
                    throw new LuaError("script ran more than " + INSTRUCTION_LIMIT + " instructions");
                }
                super.onInstruction(pc, v, top);
            }
        });
        g.set("debug", LuaValue.NIL);
        packageTable.get("loaded").set("debug", LuaValue.NIL);
        // Removes the file-loading functions that JseBaseLib installs.
        g.set("dofile", LuaValue.NIL);
        g.set("loadfile", LuaValue.NIL);
        return g;
    }

    private static float clamp(float v) {
        return Math.max(0.0f, Math.min(1.0f, v));
    }

    /**
     * "#ff8800", " ff8800 " and the number 0xFF8800 all give 0xFF8800. A number has its upper bits
     * masked off, so 0x1FF0000 becomes 0xFF0000. Text that Integer.parseInt rejects, such as an
     * eight-digit hex value too large for an int, returns the fallback. Nil, tables and booleans
     * also return the fallback.
     */
    private static int parseColorArg(LuaValue value, int fallback) {
        // Numbers also report isstring() in LuaJ, so check the real type
        if (value.type() == LuaValue.TSTRING) {
            String text = value.tojstring().trim();
            if (text.startsWith("#")) text = text.substring(1);
            try {
                return Integer.parseInt(text, 16) & 0xFFFFFF;
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        if (value.isnumber()) {
            return value.toint() & 0xFFFFFF;
        }
        return fallback;
    }

    private static int rgbFromArgs(LuaValue rValue, LuaValue gValue, LuaValue bValue) {
        double r = rValue.todouble();
        double g = gValue.todouble();
        double b = bValue.todouble();
        // If all three values are at most 1 they are read as fractions: (1, 0.5, 0) becomes (255,
        // 128, 0), since 127.5 rounds up. This also means (1, 1, 1) is white rather than
        // near-black, and negative values end up clamped to 0.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255.0;
            g *= 255.0;
            b *= 255.0;
        }
        int ri = clamp255((int) Math.round(r));
        int gi = clamp255((int) Math.round(g));
        int bi = clamp255((int) Math.round(b));
        return (ri << 16) | (gi << 8) | bi;
    }

    private static int clamp255(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static int clampInt(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Saves the code, and each computer position only when it is set.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("Code", code);
        if (computerPlus != null) {
            tag.m_128365_("ComputerPlus", NbtUtils.m_129224_(computerPlus));
        }
        if (computerMinus != null) {
            tag.m_128365_("ComputerMinus", NbtUtils.m_129224_(computerMinus));
        }
    }

    /**
     * Every field falls back to its default when its key is absent. Connection keys that are
     * absent set the links to null, so loading can clear an existing link.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        pointX = tag.m_128441_("PointX") ? tag.m_128457_("PointX") : 0.5f;
        pointY = tag.m_128441_("PointY") ? tag.m_128457_("PointY") : 0.5f;
        color = tag.m_128441_("Color") ? tag.m_128451_("Color") : 0xFFFFFF;
        glow = tag.m_128441_("Glow") ? tag.m_128457_("Glow") : 1.0f;
        code = tag.m_128461_("Code");
        computerPlus = tag.m_128441_("ComputerPlus") ? NbtUtils.m_129239_(tag.m_128469_("ComputerPlus")) : null;
        computerMinus = tag.m_128441_("ComputerMinus") ? NbtUtils.m_129239_(tag.m_128469_("ComputerMinus")) : null;
    }

    /**
     * The tag built here reaches the client through handleUpdateTag, which reads it with the same
     * m_142466_ used for saved data.
     */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }

    /**
     * One immutable trail sample. age counts the ticks since it was added, and advanceTrail drops
     * it once that count reaches trailLength.
     */
    public record TrailPoint(float x, float y, int color, float glow, float size, int age) {}
}

/*
 * Draws a multiplayer server browser: a blurred backdrop, a centred panel with a scrollable list
 * of server cards, a five-button footer, and a modal dialog for adding a server or connecting
 * directly. Each frame, method_25394 works out the layout in a virtual scale and stores the panel
 * and list bounds and the mouse position in fields. The mouse handlers reuse those fields for
 * hit-testing, so input relies on at least one frame having been drawn. Pings run on a shared
 * four-thread pool, and the refreshing flag allows only one refresh at a time; cards read each
 * entry's ping and status fields as the worker threads fill them in. Per-entry animation and
 * favicon state live in an identity map that is freed when an entry is deleted and when the screen
 * is removed.
 */
package ru.peltaria.screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_644;
import net.minecraft.class_8573;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.lang.Lang;
import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.Render2D;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.Scissor;
import ru.peltaria.utils.render.ScreenBlur;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Runs only on the client. All state is per instance except the static ping pool, so each new
 * instance starts with an empty card map and no open dialog.
 */
@Environment(EnvType.CLIENT)
public class ServerListScreen extends class_437 implements IMinecraft {

    /**
     * The screen method_25419 returns to. When it is null, a new MainMenuScreen is opened instead.
     */
    private final class_437 parent;
    /**
     * Opening fade, animated from 0 to 1. It scales the alpha of most drawn colours and also
     * slides the panel: at 0.5 the panel sits 8 units below its final spot, from (1 - a) * 16.
     */
    private final Animation alpha = new Animation();
    /**
     * Divides real coordinates into virtual ones. It is 2 divided by method_4495, so a factor of 4
     * gives 0.5, and every size and mouse position is doubled in virtual units.
     */
    private float scaleFix = 1.0f;
    /**
     * Mouse position in virtual units, captured during render. Button hover checks read these
     * values rather than the live event position.
     */
    private double lastMouseX, lastMouseY;

    /**
     * Replaced with a new object in every method_25426 call. selectedIndex and the card loops
     * index into this list.
     */
    private class_641 serverList;
    private class_644 pinger;
    /**
     * -1 means no selection. It is range-checked against the list size before each use, and it is
     * adjusted when an entry above or at it is deleted.
     */
    private int selectedIndex = -1;

    /**
     * Keyed by object identity, so two entries with equal contents still get separate animations
     * and separate favicon textures. Values are closed when their entry is deleted and when the
     * screen is removed.
     */
    private final Map<class_642, ServerCardAnim> cardAnims = new IdentityHashMap<>();

    /**
     * Displayed offset, eased toward scrollTarget each frame. Handlers may set the target out of
     * range, because renderServerList clamps it to [0, maxScroll] before it is used.
     */
    private float scroll = 0;
    private float scrollTarget = 0;
    /**
     * Set by a left press on the scrollbar strip. It is cleared on release and by method_25419.
     */
    private boolean draggingScroll = false;
    /**
     * Eases toward 1 while the scrollbar is hovered or dragged and toward 0.35 otherwise. It fades
     * both the track and the thumb.
     */
    private float scrollbarAlpha = 0;

    /**
     * Written by renderMainPanel on every frame and read back by the click, drag and scroll
     * handlers.
     */
    private float panelX, panelY, panelW, panelH;
    private float listX, listY, listW, listH;

    private ActionButton connectBtn;
    private ActionButton directBtn;
    private ActionButton addBtn;
    private ActionButton refreshBtn;
    private ActionButton backBtn;

    /**
     * Static, so it is shared by every instance of the screen. Its four daemon threads do not keep
     * the JVM alive at exit. Single pings, the refresh coordinator and each per-server refresh
     * ping all run on this pool.
     */
    private static final ExecutorService PING_EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HalalClient-Pinger-" + count.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * True from the start of refreshServersAsync until its coordinating task finishes. It is read
     * on the render thread to switch the refresh label and the icon colour.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Computed while drawing the header and read by the next click. It stays false while a dialog
     * is open.
     */
    private boolean headerRefreshHovered = false;
    private float refreshRotation = 0f;

    /**
     * Which dialog is open. NONE routes input to the main panel.
     */
    private enum ModalType { NONE, ADD_SERVER, DIRECT_CONNECT }
    private ModalType modal = ModalType.NONE;
    /**
     * Dialog fade. The dialog keeps drawing while this is above 0.005, so after closeModal sets
     * modal to NONE the dialog still fades out on screen while input already goes to the panel.
     */
    private final Animation modalAnim = new Animation();
    /**
     * Name text for the add-server dialog. Typing and paste cap it at 30 characters; the address
     * field is capped at 60.
     */
    private String inputName = "";
    private String inputIp = "";
    // 0 = name field, 1 = ip field
    private int focusedField = 0;

    /**
     * Focus underline animations for the two fields. They move toward 1 while the field is
     * focused.
     */
    private final Animation nameFieldAnim = new Animation();
    private final Animation ipFieldAnim = new Animation();

    /**
     * One pair shared by both dialogs. renderModal rewrites the confirm label on every frame to
     * match the open dialog.
     */
    private ActionButton modalConfirmBtn;
    private ActionButton modalCancelBtn;

    private static final class_2960 LOGO = class_2960.method_60655("client", "textures/logo.png");

    /**
     * The text passed to super is a title string. The parent is kept for method_25419.
     */
    public ServerListScreen(class_437 parent) {
        super(class_2561.method_43470("ServerList"));
        this.parent = parent;
    }

    /**
     * Runs when the screen is set up and again after a resize. It restarts the opening fade from 0
     * with a back-out ease and resets the dialog fade without changing modal.
     */
    @Override
    protected void method_25426() {
        alpha.set(0);
        alpha.run(1, 0.45, Easings.BACK_OUT);
        modalAnim.set(0);

        // A fresh list object. method_2981 is called on it before any entry is read.
        this.serverList = new class_641(mc);
        this.serverList.method_2981();
        // init runs again on a resize: the pinger it replaces is cancelled first.
        if (this.pinger != null) this.pinger.method_3004();
        this.pinger = new class_644();

        // Must come after serverList is assigned, otherwise the refresh snapshot would be empty.
        // Buttons are built last, before the first frame reads them.
        pingAllServers();
        buildButtons();
    }

    /**
     * Draws nothing. The backdrop is painted inside method_25394 instead.
     */
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
    }

    /**
     * Creates the footer and dialog buttons. Labels are stored in both languages and picked
     * through Lang.pick at draw time. Connect and OK are the primary (accent-coloured) buttons.
     */
    private void buildButtons() {
        // The action re-checks the index against the current size, because the list may have
        // shrunk since the button was enabled.
        connectBtn = new ActionButton("Подключиться", "Connect", () -> {
            if (selectedIndex >= 0 && serverList != null && selectedIndex < serverList.method_2984()) {
                connectToServer(serverList.method_2982(selectedIndex));
            }
        }, true);
        directBtn = new ActionButton("Прямое", "Direct", () -> openDirectConnectModal(), false);
        addBtn = new ActionButton("Добавить", "Add Server", () -> openAddServerModal(), false);
        // Uses a supplier so that the label reads "Pinging..." while a refresh is in flight.
        refreshBtn = new ActionButton(() -> {
            if (refreshing.get()) return Lang.pick("Пинг...", "Pinging...");
            return Lang.pick("Обновить", "Refresh");
        }, () -> refreshServersAsync(), false);
        backBtn = new ActionButton("Назад", "Back", () -> method_25419(), false);

        modalConfirmBtn = new ActionButton("ОК", "OK", () -> submitModal(), true);
        modalCancelBtn = new ActionButton("Отмена", "Cancel", () -> closeModal(), false);
    }

    /**
     * Pings every entry by starting a full refresh. If a refresh is already running, the call does
     * nothing.
     */
    private void pingAllServers() {
        refreshServersAsync();
    }

    /**
     * Pings one entry without touching the refreshing flag. The ping value is set to -1 on the
     * calling thread, so the card shows "..." before the worker starts.
     */
    private void pingServer(class_642 server) {
        if (server == null || pinger == null) return;
        server.field_3758 = -1L;

        // pinger is read again inside the task because a later method_25426 may have replaced or
        // cancelled it. The options flag is false when mc.field_1690 is null.
        PING_EXECUTOR.execute(() -> {
            try {
                class_12239 options = class_12239.method_75867(mc.field_1690 != null && mc.field_1690.method_1639());
                if (pinger != null) {
                    pinger.method_3003(server, () -> {}, () -> {}, options);
                }
            } catch (Throwable e) {
                // A failed ping leaves the value at -1 and sets the failure text as the status.
                server.field_3758 = -1L;
                server.field_3757 = class_2561.method_43470(Lang.pick("Не удалось подключиться", "Can't connect to server"));
            }
        });
    }

    /**
     * Public entry point, used by the F5 key.
     */
    public void refreshServers() {
        refreshServersAsync();
    }

    /**
     * getAndSet returns the old value, so a second call while a refresh runs returns at once. The
     * flag is cleared only in the coordinating task's finally block.
     */
    public void refreshServersAsync() {
        if (refreshing.getAndSet(true)) return;

        // The snapshot is taken on the calling thread, so workers never index into the live list.
        // Null entries and index lookups that throw are skipped.
        final List<class_642> serverSnapshot = new ArrayList<>();
        if (serverList != null) {
            int size = serverList.method_2984();
            for (int i = 0; i < size; i++) {
                try {
                    class_642 s = serverList.method_2982(i);
                    if (s != null) serverSnapshot.add(s);
                } catch (Throwable ignored) {}
            }
        }

        // The coordinating task first calls method_3004 on the pinger, then queues one ping per
        // entry on the same pool. It occupies one of the four threads while it waits, so at most
        // three pings run at once during a refresh.
        PING_EXECUTOR.execute(() -> {
            try {
                if (pinger != null) {
                    pinger.method_3004();
                }
                class_12239 options = class_12239.method_75867(mc.field_1690 != null && mc.field_1690.method_1639());

                final List<CompletableFuture<Void>> futures = new ArrayList<>();
                for (final class_642 server : serverSnapshot) {
                    if (server == null) continue;
                    // -1 marks the entry as pending. The card then shows "..." and, while it has
                    // no status line yet, the pinging status until a real value arrives.
                    server.field_3758 = -1L;

                    futures.add(CompletableFuture.runAsync(() -> {
                        try {
                            if (pinger != null) {
                                pinger.method_3003(server, () -> {}, () -> {}, options);
                            }
                        } catch (Throwable e) {
                            server.field_3758 = -1L;
                            server.field_3757 = class_2561.method_43470(Lang.pick("Не удалось подключиться", "Can't connect to server"));
                        }
                    }, PING_EXECUTOR));
                }

                // wait at most 5 seconds for all pings before allowing another refresh
                try {
                    // A timeout or failure here is swallowed. The flag is then released even if
                    // some pings are still running; those keep going on the pool and can still
                    // update their entries.
                    CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).get(5, TimeUnit.SECONDS);
                } catch (Throwable ignored) {}
            } catch (Throwable e) {
                // Only errors outside the per-ping tasks reach here. They are printed, and the
                // finally block still clears the flag.
                e.printStackTrace();
            } finally {
                refreshing.set(false);
            }
        });
    }

    /**
     * Does nothing for a null, empty or blank address. Otherwise it calls method_3004 on the
     * pinger and method_2987 on the list, parses the trimmed address, and hands off to
     * class_412.method_36877 with this screen as the first argument.
     */
    private void connectToServer(class_642 server) {
        if (server == null || server.field_3761 == null || server.field_3761.trim().isEmpty()) return;
        if (pinger != null) pinger.method_3004();
        if (serverList != null) serverList.method_2987();
        class_639 address = class_639.method_2950(server.field_3761.trim());
        class_412.method_36877(this, mc, address, server, false, null);
    }

    /**
     * Each tick, after the base tick, forwards to pinger.method_3000.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        if (pinger != null) pinger.method_3000();
    }

    /**
     * Called when the screen is removed. It calls method_3004 on the pinger and method_2987 on the
     * list, closes every card's favicon texture, and empties the map, so entries shown later
     * create new state.
     */
    @Override
    public void method_25432() {
        if (pinger != null) pinger.method_3004();
        if (serverList != null) serverList.method_2987();
        if (cardAnims != null) {
            for (ServerCardAnim anim : cardAnims.values()) {
                anim.close();
            }
            cardAnims.clear();
        }
    }

    /**
     * Serves both Escape and the Back button. With a dialog open, it only closes the dialog and
     * the screen stays. draggingScroll is cleared first in both paths.
     */
    @Override
    public void method_25419() {
        draggingScroll = false;
        if (modal != ModalType.NONE) {
            closeModal();
            return;
        }
        if (pinger != null) pinger.method_3004();
        if (serverList != null) serverList.method_2987();
        // Falls back to a new MainMenuScreen when no parent was given.
        if (parent != null) {
            mc.method_1507(parent);
        } else {
            mc.method_1507(new MainMenuScreen());
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // layout is done in a fixed virtual scale independent of the GUI scale
        scaleFix = 2.0f / mc.method_22683().method_4495();
        int w = (int) (mc.method_22683().method_4486() / scaleFix);
        int h = (int) (mc.method_22683().method_4502() / scaleFix);
        this.lastMouseX = mouseX / scaleFix;
        this.lastMouseY = mouseY / scaleFix;

        alpha.update();
        modalAnim.update();
        float a = alpha.get();

        // The matrix push and pop bracket the whole overlay, and both are skipped when no graphics
        // context is passed.
        if (guiGraphics != null) guiGraphics.method_51448().pushMatrix();
        Render2D.beginOverlay();

        // When mc.field_1687 is null, a textured backdrop is drawn that shifts against the mouse.
        // It is scaled by 1.1, so the spare margin on each side is w * 0.05. The largest shift, at
        // a screen edge, is w/2 * 0.05 = w * 0.025, so the edges stay covered; with w = 800 that
        // is a 20 unit shift against a 40 unit margin.
        if (mc.field_1687 == null) {
            float parallaxStrength = 0.05f;
            float parallaxX = (w / 2f - (float) lastMouseX) * parallaxStrength;
            float parallaxY = (h / 2f - (float) lastMouseY) * parallaxStrength;
            float scale = 1.1f;
            float bgW = w * scale, bgH = h * scale;
            RenderUtil.Images.texture(
                    class_2960.method_60655("client", "textures/frame/menu.png"),
                    (w - bgW) / 2f + parallaxX, (h - bgH) / 2f + parallaxY, bgW, bgH,
                    ColorUtil.getColor(255, a));
            ScreenBlur.capture(2);
            RenderUtil.Blur.blur(0, 0, w, h, a, ColorUtil.getColor(0, a * 0.25f));
            ScreenBlur.capture(4);
        } else {
            // Otherwise the existing frame is darkened to 65% black before blurring.
            RenderUtil.Render2D.rect(0, 0, w, h, ColorUtil.getColor(0, 0, 0, a * 0.65f));
            ScreenBlur.capture(3);
            RenderUtil.Blur.blur(0, 0, w, h, a, ColorUtil.getColor(0, a * 0.25f));
            ScreenBlur.capture(4);
        }

        // The panel is drawn before the dialog so the dialog and its dimming layer sit on top of
        // it.
        renderMainPanel(w, h, a);

        if (modalAnim.get() > 0.005f) {
            renderModal(w, h, a);
        }

        Render2D.endOverlay();
        if (guiGraphics != null) guiGraphics.method_51448().popMatrix();
    }

    /**
     * Lays out and draws the panel, header, footer buttons and list. The size is capped at 330 by
     * 270 and keeps at least a 10-unit side margin; for example, w = 300 gives panelW 280 and
     * panelX 10. The bounds are stored for the input handlers.
     */
    private void renderMainPanel(int w, int h, float a) {
        panelW = Math.min(330, w - 20);
        panelH = Math.min(270, h - 24);
        panelX = (w - panelW) / 2f;
        panelY = (h - panelH) / 2f + (1 - a) * 16;

        int panelBg = ColorUtil.getColor(18, 18, 22, a * 0.50f);
        RenderUtil.Render2D.rect(panelX, panelY, panelW, panelH, panelBg, 7f);
        RenderUtil.Blur.blur(panelX, panelY, panelW, panelH, a, 7f, ColorUtil.getColor(14, a * 0.35f));

        float headerY = panelY + 6;

        float logoSz = 16f;
        float logoX = panelX + (panelW - logoSz) / 2f;
        float logoY = headerY;
        RenderUtil.Images.texture(LOGO, logoX, logoY, logoSz, logoSz, ColorUtil.getColor(255, a));

        float textY = logoY + logoSz + 2f;
        Fonts.sf_regular.drawCentered(Lang.pick("Сетевая игра", "Multiplayer"), panelX + panelW / 2f, textY, 10.5f,
                ColorUtil.getColor(255, a));

        // The count shown in the header; 0 when the list is missing.
        int count = serverList != null ? serverList.method_2984() : 0;
        Fonts.sf_regular.drawCentered(Lang.pick("Серверов: ", "Servers: ")+ count, panelX + panelW / 2f, textY + 11f, 5.5f,
                ColorUtil.getColor(180, a * 0.45f));

        // A 16-unit refresh button, 8 units from the panel's right edge. Its hover flag is what
        // the click handler checks.
        float hbtnSize = 16f;
        float hbtnX = panelX + panelW - hbtnSize - 8f;
        float hbtnY = headerY + 2f;
        headerRefreshHovered = modal == ModalType.NONE && MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, hbtnX, hbtnY, hbtnSize, hbtnSize);
        RenderUtil.Render2D.rect(hbtnX, hbtnY, hbtnSize, hbtnSize, ColorUtil.getColor(255, a * (headerRefreshHovered ? 0.12f : 0.04f)), 4f);
        if (refreshing.get()) {
            refreshRotation = (refreshRotation + 10f) % 360f;
        } else {
            refreshRotation = 0f;
        }
        // The icon takes the accent colour while a refresh runs. Otherwise it brightens on hover.
        int refColor = refreshing.get() ? ColorUtil.replAlpha(ColorUtil.client(), a * 0.95f) : ColorUtil.getColor(255, a * (headerRefreshHovered ? 0.95f : 0.50f));
        Fonts.icon.drawCentered("r", hbtnX + hbtnSize / 2f, hbtnY + hbtnSize / 2f - 2.8f, 6f, refColor);
        // The tooltip is right-aligned 4 units to the left of the button.
        if (headerRefreshHovered) {
            String tip = Lang.pick("Обновить (F5)", "Refresh (F5)");
            float tipW = Fonts.sf_regular.getWidth(tip, 5f);
            float tipX = hbtnX - tipW - 4f;
            float tipY = hbtnY + (hbtnSize - 6f) / 2f;
            RenderUtil.Render2D.rect(tipX - 3f, tipY - 2f, tipW + 6f, 10f, ColorUtil.getColor(12, 12, 16, a * 0.85f), 3f);
            Fonts.sf_regular.draw(tip, tipX, tipY, 5f, ColorUtil.getColor(220, a));
        }

        // Five equal buttons share the width, with 6 units of padding and four 3.5-unit gaps. For
        // panelW 330 each is (330 - 12 - 14) / 5 = 60.8 wide.
        float footerH = 20f;
        float footerY = panelY + panelH - 6f - footerH;
        float padX = 6f;
        float gap = 3.5f;
        float btnW = (panelW - padX * 2 - gap * 4) / 5f;

        // Connect is enabled only with a selection inside the list. Disabled buttons neither hover
        // nor run their action.
        connectBtn.enabled = selectedIndex >= 0 && selectedIndex < count;
        // update checks hover against the bounds recorded by the previous draw. Bounds start at
        // zero, so no button can hover before its first draw.
        connectBtn.update(lastMouseX, lastMouseY, modal == ModalType.NONE);
        connectBtn.draw(panelX + padX, footerY, btnW, footerH, a);

        directBtn.update(lastMouseX, lastMouseY, modal == ModalType.NONE);
        directBtn.draw(panelX + padX + (btnW + gap) * 1, footerY, btnW, footerH, a);

        addBtn.update(lastMouseX, lastMouseY, modal == ModalType.NONE);
        addBtn.draw(panelX + padX + (btnW + gap) * 2, footerY, btnW, footerH, a);

        refreshBtn.update(lastMouseX, lastMouseY, modal == ModalType.NONE);
        refreshBtn.draw(panelX + padX + (btnW + gap) * 3, footerY, btnW, footerH, a);

        backBtn.update(lastMouseX, lastMouseY, modal == ModalType.NONE);
        backBtn.draw(panelX + padX + (btnW + gap) * 4, footerY, btnW, footerH, a);

        // The list fills the space between the header (45 below the panel top) and the footer,
        // less a 5-unit gap. With panelH 270, footerY is panelY + 244 and listH is 244 - 5 - 45 =
        // 194.
        listX = panelX + padX;
        listY = panelY + 45;
        listW = panelW - padX * 2;
        listH = footerY - 5 - listY;

        renderServerList(a);

        Fonts.sf_regular.drawCentered(Lang.pick("Чтобы выйти, нажмите ESC", "Press ESC to return"), w / 2, panelY + panelH + 4.5f, 7.5f,
                ColorUtil.getColor(255, a * 0.18f));
    }

    /**
     * Draws the visible cards clipped to the list area, then the scrollbar. It also clamps
     * scrollTarget and advances the eased scroll, so scrolling only moves while frames are drawn.
     */
    private void renderServerList(float a) {
        if (serverList == null) return;

        int count = serverList.method_2984();
        float cardH = 34f;
        float cardGap = 3.5f;
        // Each card takes 37.5 units. For example, 8 servers need 300 units; with listH 194,
        // maxScroll is 106.
        float totalContentH = count * (cardH + cardGap);
        float maxScroll = Math.max(0, totalContentH - listH);
        scrollTarget = MathUtil.clamp(scrollTarget, 0, maxScroll);
        // Each frame closes 35% of the remaining distance. Going from 0 toward 100, scroll reads
        // 35, then 57.75, then 72.5.
        scroll += (scrollTarget - scroll) * 0.35f;

        // Empty state: two hint lines centred in the list, and no scissor or scrollbar.
        if (count == 0) {
            Fonts.sf_regular.drawCentered(Lang.pick("Список серверов пуст", "No servers found"), listX + listW / 2, listY + listH / 2 - 8, 9.5f,
                    ColorUtil.getColor(255, a * 0.35f));
            Fonts.sf_regular.drawCentered(Lang.pick("Нажмите «Добавить», чтобы добавить сервер", "Click «Add Server» to add one"), listX + listW / 2, listY + listH / 2 + 4, 6.5f,
                    ColorUtil.getColor(255, a * 0.2f));
            return;
        }

        // Clips drawing to the list rectangle, so partly visible cards are cut at the edges.
        Scissor.enable(listX, listY, listW, listH, 2);

        for (int i = 0; i < count; i++) {
            // The size is re-read on each pass, and an index lookup that throws ends the loop,
            // because workers and handlers can change entries between frames.
            if (serverList == null || i >= serverList.method_2984()) break;
            class_642 server;
            try {
                server = serverList.method_2982(i);
            } catch (Throwable e) {
                break;
            }
            if (server == null) continue;

            float cY = listY - scroll + i * (cardH + cardGap);

            // skip cards outside the visible list area
            if (cY + cardH < listY || cY > listY + listH) continue;

            // State is created the first time a card becomes visible, so the appear fade plays
            // when a card first scrolls into view, not when the list loads.
            ServerCardAnim anim = cardAnims.computeIfAbsent(server, k -> new ServerCardAnim());
            if (!anim.initialized) {
                anim.appear.set(0);
                anim.appear.run(1, 0.3, Easings.QUAD_OUT);
                anim.initialized = true;
            }
            anim.appear.update();
            float ap = anim.appear.get();

            // leave room for the scrollbar when the list overflows
            float visW = maxScroll > 0 ? listW - 7.5f : listW;

            // Hover is limited to the list's vertical span, so the clipped-off parts of edge cards
            // do not react. It is off while a dialog is open.
            boolean inList = modal == ModalType.NONE && lastMouseY >= listY && lastMouseY <= listY + listH;
            boolean isHovered = inList && MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, listX, cY, visW, cardH);

            // A 14-unit delete button in the card's top right corner, 6 units from the right edge.
            float wbtnSz = 14f;
            float wbtnX = listX + visW - wbtnSz - 6f;
            float wbtnY = cY + 5f;
            boolean deleteHovered = inList && MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, wbtnX, wbtnY, wbtnSz, wbtnSz);

            anim.hover.update();
            // The card highlight targets 0 while the delete button is hovered, so only one of the
            // two highlights is shown.
            anim.hover.run(isHovered && !deleteHovered ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float hv = anim.hover.get();
            anim.delHover.update();
            anim.delHover.run(deleteHovered ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float dv = anim.delHover.get();

            boolean isSelected = i == selectedIndex;
            float cardA = a * ap;

            // A selected card uses a faint accent fill and a 2.5-unit accent bar on its left edge.
            // Otherwise a neutral fill brightens with hover.
            int bgCol = isSelected ? ColorUtil.replAlpha(ColorUtil.client(), cardA * 0.18f)
                    : ColorUtil.getColor(22, 22, 28, cardA * (0.40f + hv * 0.18f));
            RenderUtil.Render2D.rect(listX, cY, visW, cardH, bgCol, 4.5f);
            RenderUtil.Blur.blur(listX, cY, visW, cardH, cardA, 4.5f, ColorUtil.getColor(14, cardA * (0.22f + hv * 0.1f)));

            if (isSelected) {
                RenderUtil.Render2D.rect(listX, cY + 4, 2.5f, cardH - 8, ColorUtil.replAlpha(ColorUtil.client(), cardA * 0.9f), 1f);
            }

            float iconSz = 22f;
            float iconX = listX + 6f;
            float iconY = cY + (cardH - iconSz) / 2f;

            // Updated each time the card is drawn. The letter tile is used whenever no uploaded
            // texture is available.
            anim.updateFavicon(server);
            boolean hasIcon = anim.faviconTexture != null && anim.faviconTexture.method_73412();
            if (hasIcon) {
                RenderUtil.Images.texture(anim.faviconTexture.method_52201(), iconX, iconY, iconSz, iconSz, 1f, 3.5f, ColorUtil.getColor(255, cardA));
            } else {
                RenderUtil.Render2D.rect(iconX, iconY, iconSz, iconSz, ColorUtil.getColor(255, cardA * 0.06f), 3.5f);
                // The first character of the trimmed name, upper-cased. It is "S" when the name is
                // null or blank.
                String letter = (server.field_3752 != null && !server.field_3752.trim().isEmpty())
                        ? server.field_3752.trim().substring(0, 1).toUpperCase() : "S";
                int letCol = isSelected ? ColorUtil.replAlpha(ColorUtil.client(), cardA) : ColorUtil.getColor(255, cardA * 0.80f);
                Fonts.sf_bold.drawCentered(letter, iconX + iconSz / 2f, iconY + iconSz / 2f - 4.2f, 9f, letCol);
            }

            float textX = iconX + iconSz + 6f;
            String serverName = server.field_3752 != null ? server.field_3752 : "Minecraft Server";
            float nameW = Fonts.sf_regular.getWidth(serverName, 7.5f);
            Fonts.sf_regular.draw(serverName, textX, cY + 5f, 7.5f, ColorUtil.getColor(255, cardA * (0.85f + hv * 0.15f)));

            String ip = server.field_3761 != null ? server.field_3761 : "";
            // The address is drawn 6 units after the measured name width, on the same row.
            Fonts.sf_regular.draw(ip, textX + nameW + 6f, cY + 6.5f, 5.5f, ColorUtil.getColor(180, cardA * 0.45f));

            // If the entry has status text, it is shown with line breaks flattened to spaces.
            // Without status text, a negative ping shows the pinging message and any other ping
            // value shows the connect-failure message.
            String status;
            if (server.field_3757 != null) {
                status = server.field_3757.getString().replace("\r", " ").replace("\n", " ").trim();
            } else if (server.field_3758 < 0) {
                status = Lang.pick("Опрос сервера...", "Pinging server...");
            } else {
                status = Lang.pick("Не удалось подключиться", "Can't connect to server");
            }
            // Long status lines are cut. For example, a 60-character line becomes its first 48
            // characters plus "...", 51 in all.
            if (status.length() > 48) status = status.substring(0, 48) + "...";
            Fonts.sf_regular.draw(status, textX, cY + 18f, 5.5f, ColorUtil.getColor(200, cardA * (0.45f + hv * 0.25f)));

            // Colour bands: a negative value shows grey "...", 0 to 79 green, 80 to 179 yellow,
            // and 180 or more red.
            long ping = server.field_3758;
            String pingL;
            int pingC;
            if (ping < 0) {
                pingL = "..."; pingC = ColorUtil.getColor(160, 160, 160, cardA * 0.7f);
            } else if (ping < 80) {
                pingL = ping + " ms"; pingC = ColorUtil.getColor(80, 225, 120, cardA * 0.95f);
            } else if (ping < 180) {
                pingL = ping + " ms"; pingC = ColorUtil.getColor(245, 195, 65, cardA * 0.95f);
            } else {
                pingL = ping + " ms"; pingC = ColorUtil.getColor(245, 90, 90, cardA * 0.95f);
            }

            // The version text sits right-aligned on the status row, and the ping label
            // right-aligned on the name row. Both end 4 units left of the delete button.
            String versionText = server.field_3753 != null ? server.field_3753.getString().trim() : "";
            float rightX = wbtnX - 4f;
            if (!versionText.isEmpty()) {
                float vW = Fonts.sf_regular.getWidth(versionText, 5.5f);
                Fonts.sf_regular.draw(versionText, rightX - vW, cY + 18f, 5.5f, ColorUtil.getColor(200, cardA * 0.55f));
            }

            float pingW = Fonts.sf_regular.getWidth(pingL, 5.5f);
            float pingX = rightX - pingW;
            float pingY = cY + 6f;
            // The ping hover box is padded 3 units on each side, starts 2 units above the label
            // and is 11 units tall. The click handler rebuilds the same box to re-ping the entry.
            boolean pingHovered = inList && MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, pingX - 3f, pingY - 2f, pingW + 6f, 11f);
            if (pingHovered) {
                RenderUtil.Render2D.rect(pingX - 3f, pingY - 2f, pingW + 6f, 11f, ColorUtil.getColor(255, cardA * 0.08f), 2.5f);
            }
            Fonts.sf_regular.draw(pingL, pingX, pingY, 5.5f, pingHovered ? ColorUtil.replAlpha(ColorUtil.client(), cardA) : pingC);

            RenderUtil.Render2D.rect(wbtnX, wbtnY, wbtnSz, wbtnSz, ColorUtil.getColor(255, cardA * (0.02f + dv * 0.06f)), 3f);
            // The delete icon blends from dim white to red as the delete hover animation goes from
            // 0 to 1.
            int delCol = ColorUtil.overCol(ColorUtil.getColor(255, cardA * 0.40f), ColorUtil.getColor(255, 110, 110, cardA * 0.95f), dv);
            Fonts.icon.drawCentered("W", wbtnX + wbtnSz / 2f + 0.1f, wbtnY + wbtnSz / 2f - 2.8f, 5.5f, delCol);
        }

        // Clipping ends before the scrollbar and before the rest of the panel is drawn.
        Scissor.disable();

        if (maxScroll > 0) {
            float sbW = 3.5f;
            float sbX = listX + listW - sbW - 1f;
            // The hover zone is 6 units wider than the track on each side, and the press handler
            // uses the same zone.
            boolean sbHovered = modal == ModalType.NONE && MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, sbX - 6f, listY, sbW + 12f, listH);
            if (sbHovered || draggingScroll) scrollbarAlpha += (1f - scrollbarAlpha) * 0.25f;
            else scrollbarAlpha += (0.35f - scrollbarAlpha) * 0.15f;

            RenderUtil.Render2D.rect(sbX, listY, sbW, listH, ColorUtil.getColor(0, 0, 0, a * 0.35f * scrollbarAlpha), 1.75f);
            // The thumb height is proportional to the visible share of the content, with a minimum
            // of 20. With listH 194 and 300 units of content it is 194 * 194 / 300 = 125.5. At
            // scroll 53 of 106 it starts 0.5 * (194 - 125.5) = 34.25 below listY.
            float thumbH = Math.max(20, listH * (listH / totalContentH));
            float thumbY = listY + (scroll / maxScroll) * (listH - thumbH);
            if (sbHovered || draggingScroll) {
                RenderUtil.Render2D.glow(sbX - 1, thumbY - 1, sbW + 2, thumbH + 2, ColorUtil.replAlpha(ColorUtil.client(), a * 0.35f), 4f, 6f, 1f);
            }
            int thumbCol = ColorUtil.overCol(ColorUtil.getColor(200, 200, 215, a * (0.50f + 0.45f * scrollbarAlpha)),
                    ColorUtil.client(), sbHovered || draggingScroll ? 0.75f : 0.15f);
            RenderUtil.Render2D.rect(sbX, thumbY, sbW, thumbH, thumbCol, 1.75f);
        }
    }

    /**
     * Draws the open dialog over a dimmed, blurred layer. Its opacity is the dialog fade times the
     * screen fade, and it slides up by as much as 15 units while fading in.
     */
    private void renderModal(int w, int h, float a) {
        float ma = modalAnim.get() * a;
        RenderUtil.Render2D.rect(0, 0, w, h, ColorUtil.getColor(0, 0, 0, ma * 0.55f));
        ScreenBlur.capture(3);
        RenderUtil.Blur.blur(0, 0, w, h, ma, ColorUtil.getColor(0, ma * 0.2f));
        ScreenBlur.capture(4);

        float mW = 230f;
        // The add-server dialog is taller because it holds two fields. Direct connect has one.
        float mH = modal == ModalType.ADD_SERVER ? 142f : 108f;
        float mX = (w - mW) / 2f;
        float mY = (h - mH) / 2f + (1 - ma) * 15f;

        RenderUtil.Render2D.rect(mX, mY, mW, mH, ColorUtil.getColor(18, 18, 22, ma * 0.85f), 6f);
        RenderUtil.Blur.blur(mX, mY, mW, mH, ma, 6f, ColorUtil.getColor(14, ma * 0.45f));

        String title = modal == ModalType.ADD_SERVER ? Lang.pick("Добавить сервер", "Add Server") : Lang.pick("Прямое подключение", "Direct Connect");
        Fonts.sf_bold.drawCentered(title, mX + mW / 2f, mY + 8f, 9f, ColorUtil.getColor(255, ma * 0.95f));

        // blinking text cursor
        boolean cursorVisible = (System.currentTimeMillis() / 450) % 2 == 0;
        float fPad = 12f;
        float fW = mW - fPad * 2;
        float fH = 19f;

        // Add-server layout: the name field at 27 below the dialog top, and the address field 6
        // units below it.
        if (modal == ModalType.ADD_SERVER) {
            float fNameY = mY + 27f;
            boolean nameFocused = focusedField == 0;
            nameFieldAnim.update();
            nameFieldAnim.run(nameFocused ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float nv = nameFieldAnim.get();
            RenderUtil.Render2D.rect(mX + fPad, fNameY, fW, fH, ColorUtil.getColor(255, ma * (0.025f + nv * 0.04f)), 4f);
            if (nv > 0.01f) RenderUtil.Render2D.rect(mX + fPad, fNameY + fH - 1.5f, fW, 1.5f, ColorUtil.replAlpha(ColorUtil.client(), ma * nv * 0.8f), 0.5f);

            // The placeholder shows only while the field is empty and unfocused. A focused field
            // appends "_" on every other 450 ms phase.
            String nameDraw = inputName.isEmpty() && !nameFocused ? Lang.pick("Название сервера", "Server Name") : inputName + (nameFocused && cursorVisible ? "_" : "");
            int nameL = inputName.isEmpty() && !nameFocused ? ColorUtil.getColor(140, ma * 0.60f) : ColorUtil.getColor(255, ma * 0.9f);
            Fonts.sf_regular.draw(nameDraw, mX + fPad + 6f, fNameY + 5f, 6.5f, nameL);

            float fIpY = fNameY + fH + 6f;
            boolean ipFocused = focusedField == 1;
            ipFieldAnim.update();
            ipFieldAnim.run(ipFocused ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float iv = ipFieldAnim.get();
            RenderUtil.Render2D.rect(mX + fPad, fIpY, fW, fH, ColorUtil.getColor(255, ma * (0.025f + iv * 0.04f)), 4f);
            if (iv > 0.01f) RenderUtil.Render2D.rect(mX + fPad, fIpY + fH - 1.5f, fW, 1.5f, ColorUtil.replAlpha(ColorUtil.client(), ma * iv * 0.8f), 0.5f);

            String ipDraw = inputIp.isEmpty() && !ipFocused ? Lang.pick("IP адрес (напр. hypixel.net)", "Server IP (e.g. hypixel.net)") : inputIp + (ipFocused && cursorVisible ? "_" : "");
            int ipL = inputIp.isEmpty() && !ipFocused ? ColorUtil.getColor(140, ma * 0.60f) : ColorUtil.getColor(255, ma * 0.9f);
            Fonts.sf_regular.draw(ipDraw, mX + fPad + 6f, fIpY + 5f, 6.5f, ipL);

            // Buttons sit 26 units above the dialog bottom and split the field width with a 6-unit
            // gap. With fW 206 each is 100 wide.
            float mFY = mY + mH - 26f;
            float mBW = (fW - 6f) / 2f;
            float mBH = 18f;
            modalConfirmBtn.textRu = "Добавить";
            modalConfirmBtn.textEn = "Add";
            // Dialog buttons are updated with hover allowed. The footer buttons were updated with
            // false while the dialog is open.
            modalConfirmBtn.update(lastMouseX, lastMouseY, true);
            modalConfirmBtn.draw(mX + fPad, mFY, mBW, mBH, ma);
            modalCancelBtn.update(lastMouseX, lastMouseY, true);
            modalCancelBtn.draw(mX + fPad + mBW + 6f, mFY, mBW, mBH, ma);
        } else {
            // Direct connect has a single field that is always treated as focused. Its underline
            // is always drawn, and the cursor appears only once the field holds text.
            float fY = mY + 30f;
            ipFieldAnim.update();
            ipFieldAnim.run(1, 0.18, Easings.QUAD_OUT);
            float iv = ipFieldAnim.get();
            RenderUtil.Render2D.rect(mX + fPad, fY, fW, fH, ColorUtil.getColor(255, ma * (0.025f + iv * 0.04f)), 4f);
            RenderUtil.Render2D.rect(mX + fPad, fY + fH - 1.5f, fW, 1.5f, ColorUtil.replAlpha(ColorUtil.client(), ma * 0.8f), 0.5f);

            String ipDraw = inputIp.isEmpty() ? Lang.pick("IP адрес сервера", "Server IP Address") : (inputIp + (cursorVisible ? "_" : ""));
            int ipL = inputIp.isEmpty() ? ColorUtil.getColor(140, ma * 0.60f) : ColorUtil.getColor(255, ma * 0.9f);
            Fonts.sf_regular.draw(ipDraw, mX + fPad + 6f, fY + 5f, 6.5f, ipL);

            float mFY = mY + mH - 26f;
            float mBW = (fW - 6f) / 2f;
            float mBH = 18f;
            modalConfirmBtn.textRu = "Подключиться";
            modalConfirmBtn.textEn = "Connect";
            modalConfirmBtn.update(lastMouseX, lastMouseY, true);
            modalConfirmBtn.draw(mX + fPad, mFY, mBW, mBH, ma);
            modalCancelBtn.update(lastMouseX, lastMouseY, true);
            modalCancelBtn.draw(mX + fPad + mBW + 6f, mFY, mBW, mBH, ma);
        }
    }

    /**
     * Opens the add-server dialog with the default name filled in and focus on the address field.
     * The fade restarts from 0.
     */
    private void openAddServerModal() {
        modal = ModalType.ADD_SERVER;
        inputName = "Minecraft Server";
        inputIp = "";
        focusedField = 1;
        modalAnim.set(0);
        modalAnim.run(1, 0.25, Easings.BACK_OUT);
    }

    /**
     * Opens the direct-connect dialog with both inputs cleared. Focus goes to the address field,
     * the only one it has.
     */
    private void openDirectConnectModal() {
        modal = ModalType.DIRECT_CONNECT;
        inputName = "";
        inputIp = "";
        focusedField = 1;
        modalAnim.set(0);
        modalAnim.run(1, 0.25, Easings.BACK_OUT);
    }

    /**
     * Input returns to the panel at once while the dialog fades out. The text fields are not
     * cleared here; each open call resets them.
     */
    private void closeModal() {
        modal = ModalType.NONE;
        modalAnim.run(0, 0.18, Easings.QUAD_OUT);
    }

    /**
     * Add: an empty address closes the dialog without adding anything, and a blank name falls back
     * to the default. Direct: an empty address leaves the dialog open. Otherwise the dialog closes
     * and a temporary entry, never added to the list, is connected.
     */
    private void submitModal() {
        if (modal == ModalType.ADD_SERVER) {
            String ip = inputIp.trim();
            if (ip.isEmpty()) { closeModal(); return; }
            String name = inputName.trim().isEmpty() ? "Minecraft Server" : inputName.trim();
            class_642 newServer = new class_642(name, ip, class_642.class_8678.field_45611);
            if (serverList != null) {
                // The entry goes through method_2988 and method_2987 and is pinged at once. Then
                // the last index is selected, and the maximal scroll target is clamped to the
                // bottom on the next frame.
                serverList.method_2988(newServer, false);
                serverList.method_2987();
                pingServer(newServer);
                selectedIndex = serverList.method_2984() - 1;
                scrollTarget = Float.MAX_VALUE;
            }
            closeModal();
        } else if (modal == ModalType.DIRECT_CONNECT) {
            String ip = inputIp.trim();
            if (ip.isEmpty()) return;
            class_642 direct = new class_642("Direct Connect", ip, class_642.class_8678.field_45611);
            closeModal();
            connectToServer(direct);
        }
    }

    /**
     * Handles left clicks in this order: dialog, header refresh, footer buttons, scrollbar, cards,
     * then outside the panel. Other buttons go straight to super. Coordinates are converted to
     * virtual units with the same scaleFix as render.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        float mouseX = (float) (click.comp_4798() / scaleFix);
        float mouseY = (float) (click.comp_4799() / scaleFix);
        int button = click.method_74245();

        if (button != 0) return super.method_25402(click, doubled);

        if (modal != ModalType.NONE) {
            // The dialog rectangle is rebuilt from the sizes renderModal uses, without its fade
            // slide offset.
            int w = (int) (mc.method_22683().method_4486() / scaleFix);
            int h = (int) (mc.method_22683().method_4502() / scaleFix);
            float mW = 230f;
            float mH = modal == ModalType.ADD_SERVER ? 142f : 108f;
            float mX = (w - mW) / 2f, mY = (h - mH) / 2f;

            // Inside the dialog, a click on a field moves focus to it, and the buttons fire from
            // the hover state set during the last render. Any other click inside is swallowed.
            if (MathUtil.isHovered(mouseX, mouseY, mX, mY, mW, mH)) {
                float fPad = 12f, fW = mW - fPad * 2, fH = 19f;
                if (modal == ModalType.ADD_SERVER) {
                    float fNameY = mY + 27f, fIpY = fNameY + fH + 6f;
                    if (MathUtil.isHovered(mouseX, mouseY, mX + fPad, fNameY, fW, fH)) { focusedField = 0; return true; }
                    if (MathUtil.isHovered(mouseX, mouseY, mX + fPad, fIpY, fW, fH)) { focusedField = 1; return true; }
                } else {
                    float fY = mY + 30f;
                    if (MathUtil.isHovered(mouseX, mouseY, mX + fPad, fY, fW, fH)) { focusedField = 1; return true; }
                }
                if (modalConfirmBtn != null && modalConfirmBtn.isHovered()) { modalConfirmBtn.onClick(); return true; }
                if (modalCancelBtn != null && modalCancelBtn.isHovered()) { modalCancelBtn.onClick(); return true; }
                return true;
            }
            // click outside the dialog dismisses it
            closeModal();
            return true;
        }

        // The footer buttons rely on the hovered flags from the last frame, which are false for a
        // disabled Connect.
        if (headerRefreshHovered) { refreshServersAsync(); return true; }

        if (connectBtn != null && connectBtn.isHovered()) { connectBtn.onClick(); return true; }
        if (directBtn != null && directBtn.isHovered()) { directBtn.onClick(); return true; }
        if (addBtn != null && addBtn.isHovered()) { addBtn.onClick(); return true; }
        if (refreshBtn != null && refreshBtn.isHovered()) { refreshBtn.onClick(); return true; }
        if (backBtn != null && backBtn.isHovered()) { backBtn.onClick(); return true; }

        if (serverList != null) {
            float totalContentH = serverList.method_2984() * (34f + 3.5f);
            float maxScroll = Math.max(0, totalContentH - listH);
            if (maxScroll > 0 && button == 0) {
                float sbW = 3.5f, sbX = listX + listW - sbW - 1f;
                // A press in the scrollbar zone starts a drag and centres the thumb on the cursor.
                // With listH 194 and thumbH 125.5, a press at listY + 97 gives (97 - 62.75) / 68.5
                // = 0.5, so scrollTarget becomes 53.
                if (MathUtil.isHovered(mouseX, mouseY, sbX - 6f, listY, sbW + 12f, listH)) {
                    draggingScroll = true;
                    float thumbH = Math.max(20, listH * (listH / totalContentH));
                    float ry = (mouseY - listY - thumbH / 2f) / Math.max(1, listH - thumbH);
                    scrollTarget = MathUtil.clamp(ry, 0, 1) * maxScroll;
                    return true;
                }
            }
        }

        // The card width and positions are recomputed the same way render does. Any click inside
        // the list area is consumed, even one that lands between cards.
        if (serverList != null && MathUtil.isHovered(mouseX, mouseY, listX, listY, listW, listH)) {
            int count = serverList.method_2984();
            float cardH = 34f, cardGap = 3.5f;
            float visW = Math.max(0, count * (cardH + cardGap) - listH) > 0 ? listW - 7.5f : listW;

            for (int i = 0; i < count; i++) {
                if (serverList == null || i >= serverList.method_2984()) break;
                float cY = listY - scroll + i * (cardH + cardGap);
                if (MathUtil.isHovered(mouseX, mouseY, listX, cY, visW, cardH)) {
                    class_642 s;
                    try { s = serverList.method_2982(i); } catch (Throwable e) { return true; }
                    if (s == null) continue;

                    float wbtnSz = 14f, wbtnX = listX + visW - wbtnSz - 6f, wbtnY = cY + 5f;
                    if (MathUtil.isHovered(mouseX, mouseY, wbtnX, wbtnY, wbtnSz, wbtnSz)) {
                        // Deleting the entry also drops its card animation and frees its favicon.
                        serverList.method_2983(s);
                        serverList.method_2987();
                        ServerCardAnim removed = cardAnims.remove(s);
                        if (removed != null) removed.close();
                        // Keeps the selection on the same entry. If entry 3 is selected, deleting
                        // entry 1 makes it 2, and deleting entry 3 clears it to -1.
                        if (selectedIndex == i) selectedIndex = -1;
                        else if (selectedIndex > i) selectedIndex--;
                        return true;
                    }

                    // clicking the ping label re-pings this server
                    long p = s.field_3758;
                    // The label and its width are rebuilt from the current ping, so the hit box
                    // matches the one render drew.
                    String pl = p < 0 ? "..." : (p + " ms");
                    float pW = Fonts.sf_regular.getWidth(pl, 5.5f);
                    float pX = wbtnX - 4f - pW, pY = cY + 6f;
                    if (MathUtil.isHovered(mouseX, mouseY, pX - 3f, pY - 2f, pW + 6f, 11f)) {
                        pingServer(s);
                        return true;
                    }

                    // A single click selects the card. A double click also connects to it.
                    selectedIndex = i;
                    if (doubled) connectToServer(s);
                    return true;
                }
            }
            return true;
        }

        // A click outside the panel acts like Back.
        if (!MathUtil.isHovered(mouseX, mouseY, panelX, panelY, panelW, panelH)) {
            method_25419();
            return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Each wheel step moves the target 26 units, and positive vertical values scroll toward the
     * top. The next frame clamps the result. While a dialog is open, the event goes to super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (modal == ModalType.NONE) {
            scrollTarget -= (float) vertical * 26f;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    /**
     * While dragging, the thumb centre follows the cursor using the same mapping as the press. The
     * event is consumed even if the list no longer overflows.
     */
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        float mouseX = (float) (click.comp_4798() / scaleFix);
        float mouseY = (float) (click.comp_4799() / scaleFix);
        if (draggingScroll && serverList != null) {
            float totalContentH = serverList.method_2984() * (34f + 3.5f);
            float maxScroll = Math.max(0, totalContentH - listH);
            if (maxScroll > 0) {
                float thumbH = Math.max(20, listH * (listH / totalContentH));
                float ratio = (mouseY - listY - thumbH / 2f) / Math.max(1, listH - thumbH);
                scrollTarget = MathUtil.clamp(ratio, 0, 1) * maxScroll;
            }
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    /**
     * Releasing ends a scrollbar drag. Other releases go to super.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (draggingScroll) { draggingScroll = false; return true; }
        return super.method_25406(click);
    }

    /**
     * While a dialog is open, every key is consumed. Escape closes, Enter submits, Tab toggles
     * fields only in the add-server dialog, Backspace removes the last character of the focused
     * field, and Ctrl+V pastes.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();

        if (modal != ModalType.NONE) {
            // escape
            if (key == GLFW.GLFW_KEY_ESCAPE) { closeModal(); return true; }
            // enter
            if (key == GLFW.GLFW_KEY_ENTER) { submitModal(); return true; }
            // tab
            if (key == GLFW.GLFW_KEY_TAB) {
                if (modal == ModalType.ADD_SERVER) {
                    focusedField = focusedField == 0 ? 1 : 0;
                }
                return true;
            }
            // backspace
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                if (focusedField == 0 && !inputName.isEmpty()) inputName = inputName.substring(0, inputName.length() - 1);
                else if (focusedField == 1 && !inputIp.isEmpty()) inputIp = inputIp.substring(0, inputIp.length() - 1);
                return true;
            }
            // ctrl + V
            if ((input.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0 && key == GLFW.GLFW_KEY_V) {
                try {
                    String clip = mc.field_1774.method_1460();
                    if (clip != null) {
                        String r = clip.trim().replace("\r", "").replace("\n", "");
                        if (focusedField == 0 && modal == ModalType.ADD_SERVER) {
                            int room = 30 - inputName.length();
                            if (room > 0) inputName += r.substring(0, Math.min(room, r.length()));
                        } else if (focusedField == 1) {
                            int room = 60 - inputIp.length();
                            if (room > 0) inputIp += r.substring(0, Math.min(room, r.length()));
                        }
                    }
                } catch (Exception ignored) {}
                return true;
            }
            return true;
        }

        // Without a dialog: Escape leaves, F5 refreshes, Enter connects to the selection, and the
        // arrows move the selection.
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        // F5
        if (key == GLFW.GLFW_KEY_F5) { refreshServers(); return true; }
        if (key == GLFW.GLFW_KEY_ENTER && selectedIndex >= 0 && serverList != null && selectedIndex < serverList.method_2984()) {
            connectToServer(serverList.method_2982(selectedIndex)); return true;
        }

        // arrow up / arrow down
        if (key == GLFW.GLFW_KEY_UP && selectedIndex > 0) { selectedIndex--; return true; }
        if (key == GLFW.GLFW_KEY_DOWN && serverList != null && selectedIndex < serverList.method_2984() - 1) { selectedIndex++; return true; }

        return super.method_25404(input);
    }

    /**
     * Typed text goes to the focused field only while a dialog is open and method_74227 is true.
     * Each character is filtered on its own: the name accepts any character from 32 up except 127,
     * up to 30 in total, and the address accepts letters, digits and . : - _ up to 60.
     */
    @Override
    public boolean method_25400(class_11905 input) {
        if (modal != ModalType.NONE && input.method_74227()) {
            String s = input.method_74226();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (focusedField == 0 && modal == ModalType.ADD_SERVER) {
                    if (inputName.length() < 30 && c >= 32 && c != 127) inputName += c;
                } else if (focusedField == 1) {
                    if (inputIp.length() < 60 && (Character.isLetterOrDigit(c) || c == '.' || c == ':' || c == '-' || c == '_')) inputIp += c;
                }
            }
            return true;
        }
        return super.method_25400(input);
    }

    /**
     * Per-entry state for one card: three animations plus a favicon texture that this object owns
     * and must close.
     */
    @Environment(EnvType.CLIENT)
    private static class ServerCardAnim {
        final Animation hover = new Animation();
        final Animation delHover = new Animation();
        final Animation appear = new Animation();
        /**
         * Makes sure the appear fade is started only once per card.
         */
        boolean initialized = false;

        class_8573 faviconTexture = null;
        /**
         * Bytes of the last favicon processed. It starts as null, so an entry that never reports
         * favicon bytes causes no texture work at all.
         */
        byte[] lastFaviconBytes = null;

        /**
         * Creates the texture the first time it is needed. Its id is the address, or a name built
         * from the object's identity hash when the address is empty. Arrays.equals treats two
         * nulls as equal, so bytes are decoded only when the content changes.
         */
        void updateFavicon(class_642 server) {
            if (server == null) return;
            byte[] bytes = server.method_49306();
            if (faviconTexture == null) {
                String id = (server.field_3761 != null && !server.field_3761.isEmpty()) ? server.field_3761 : ("server_" + System.identityHashCode(server));
                faviconTexture = class_8573.method_52202(IMinecraft.mc.method_1531(), id);
            }
            // only re-upload the texture when the favicon data changed
            if (!Arrays.equals(bytes, lastFaviconBytes)) {
                lastFaviconBytes = bytes;
                // Empty, missing or undecodable data calls method_52198 on the texture. Whether an
                // icon is then drawn depends on method_73412.
                if (bytes != null && bytes.length > 0) {
                    try {
                        class_1011 img = class_1011.method_49277(bytes);
                        faviconTexture.method_52199(img);
                    } catch (Throwable e) {
                        faviconTexture.method_52198();
                    }
                } else {
                    faviconTexture.method_52198();
                }
            }
        }

        /**
         * Safe to call twice: the reference is nulled after the first close.
         */
        void close() {
            if (faviconTexture != null) {
                faviconTexture.close();
                faviconTexture = null;
            }
        }
    }

    /**
     * An immediate-mode button. draw records the bounds it was drawn at, and the next update tests
     * hover against those bounds, so draw must run at least once before the button can hover or
     * fire.
     */
    @Environment(EnvType.CLIENT)
    private static class ActionButton {
        /**
         * Mutable so the shared confirm button can be relabelled for each dialog.
         */
        String textRu, textEn;
        /**
         * When set, it takes precedence over the fixed two-language labels.
         */
        Supplier<String> dynamicTitle;
        final Runnable action;
        final boolean primary;
        boolean enabled = true;
        final Animation hoverAnim = new Animation();
        boolean hovered;
        float lastX, lastY, lastW, lastH;

        public ActionButton(String textRu, String textEn, Runnable action, boolean primary) {
            this.textRu = textRu; this.textEn = textEn;
            this.action = action; this.primary = primary;
            this.hoverAnim.set(0);
        }

        public ActionButton(Supplier<String> dynamicTitle, Runnable action, boolean primary) {
            this.dynamicTitle = dynamicTitle; this.action = action; this.primary = primary;
            this.hoverAnim.set(0);
        }

        public String getTitle() {
            return dynamicTitle != null ? dynamicTitle.get() : Lang.pick(textRu, textEn);
        }

        /**
         * Hover is false while the button is disabled or hover is not allowed. The animation then
         * eases back to 0.
         */
        public void update(double mX, double mY, boolean allowHover) {
            hovered = allowHover && enabled && MathUtil.isHovered((float) mX, (float) mY, lastX, lastY, lastW, lastH);
            hoverAnim.update();
            hoverAnim.run(hovered ? 1 : 0, 0.18, Easings.QUAD_OUT);
        }

        public void draw(float x, float y, float w, float h, float a) {
            lastX = x; lastY = y; lastW = w; lastH = h;
            float hv = hoverAnim.get();
            float r = 4.5f;

            // Disabled buttons get a flat, dim style and skip the blur, but their bounds are still
            // recorded above.
            if (!enabled) {
                RenderUtil.Render2D.rect(x, y, w, h, ColorUtil.getColor(18, 18, 22, a * 0.30f), r);
                Fonts.sf_regular.drawCentered(getTitle(), x + w / 2f, y + h / 2f - 3.8f, 6.5f, ColorUtil.getColor(120, a * 0.35f));
                return;
            }

            int fillCol = primary ? ColorUtil.replAlpha(ColorUtil.client(), a * (0.35f + hv * 0.25f))
                    : ColorUtil.getColor(20, 20, 26, a * (0.45f + hv * 0.18f));
            RenderUtil.Render2D.rect(x, y, w, h, fillCol, r);
            RenderUtil.Blur.blur(x, y, w, h, a, r, ColorUtil.getColor(14, a * (0.28f + hv * 0.12f)));

            int textC = primary ? ColorUtil.getColor(255, a * (0.85f + hv * 0.15f)) : ColorUtil.getColor(255, a * (0.60f + hv * 0.40f));
            Fonts.sf_regular.drawCentered(getTitle(), x + w / 2f, y + h / 2f - 3.8f, 6.5f, textC);
        }

        public boolean isHovered() { return hovered; }
        /**
         * Does nothing while the button is disabled, so a stale hover cannot fire it.
         */
        public void onClick() { if (enabled && action != null) action.run(); }
    }
}

/*
 * Shows the images from the gallery folder as a scrollable ten-column grid of thumbnails, and
 * passes the picked file's absolute path to the parent config screen. On the first init, one
 * asynchronous thumbnail load is started per file. Each callback fills its Entry, updates the
 * status line and refreshes the scroll range and cell widgets. Every render pass finds the hovered
 * cell, plays that cell's animation by uploading frames into its texture, then draws the grid
 * clipped to the band between header and footer. Closing, refreshing or removing the screen
 * releases the textures and sets cleaned, so callbacks that arrive later do nothing.
 */
package org.teltelio.net.animatedshields.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.teltelio.net.animatedshields.AnimatedShields;

public class ShieldGalleryScreen extends Screen {
    /**
     * Cell i sits at row i / COLS and column i % COLS; layout, drawing and hit testing all use
     * this mapping.
     */
    private static final int COLS = 10;
    private static final int GAP = 4;
    private static final int SIDE = 16;
    /**
     * The grid occupies the band from gridTop = HEADER_H down to gridBottom = height - FOOTER_H.
     */
    private static final int HEADER_H = 42;
    private static final int FOOTER_H = 34;

    /**
     * AARRGGBB fill for a loaded cell; COL_PLACEHOLDER fills cells whose thumbnail is not ready
     * yet.
     */
    private static final int COL_CELL = 0xFF1A1216;
    private static final int COL_PLACEHOLDER = 0xFF2A1A20;

    /**
     * Receives the chosen path and is shown again when this screen closes.
     */
    private final ShieldConfigScreen parent;
    private final List<Entry> entries = new ArrayList<>();

    /** Marks the previews as released; async loads still pending are then ignored. */
    private boolean cleaned;

    /**
     * Pixel offset into the grid, clamped to 0..maxScroll by recomputeScroll and mouseScrolled.
     */
    private int scrollY;
    private int maxScroll;
    private int gridTop;
    private int gridBottom;
    private int cellSize;
    /**
     * -1 means no cell; previousHovered keeps the last pass's cell so its animation can be reset
     * once the pointer leaves it.
     */
    private int hoveredIndex = -1;
    private int previousHovered = -1;
    private int loadedCount;

    private Component status = Component.empty();

    public ShieldGalleryScreen(ShieldConfigScreen parent) {
        super(Component.translatable("gui.animated_shields.gallery.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Entries only exist once a load has run, so the folder is listed and loaded just on the
        // first init.
        if (entries.isEmpty()) {
            startAsyncLoad();
        }
        int usableWidth = this.width - SIDE * 2 - GAP * (COLS - 1);
        // Example: width 480 gives 480 - 32 - 36 = 412, so cellSize is 41. Below about 440 pixels
        // of width the 36 minimum makes the grid wider than the screen.
        this.cellSize = Math.max(36, usableWidth / COLS);
        this.gridTop = HEADER_H;
        this.gridBottom = this.height - FOOTER_H;
        recomputeScroll();
        this.hoveredIndex = -1;
        this.previousHovered = -1;

        int footerY = this.height - 26;
        addRenderableWidget(AccentButtonWidget.build(
                Component.translatable("gui.animated_shields.gallery.open_folder"),
                this.width / 2 - 155, footerY, 100, 20,
                button -> openFolder()));
        addRenderableWidget(AccentButtonWidget.build(
                Component.translatable("gui.animated_shields.gallery.refresh"),
                this.width / 2 - 50, footerY, 100, 20,
                button -> {
                    // Textures are released and cleaned is set before the new screen lists the
                    // folder again and loads it from scratch.
                    clearPreviews();
                    Minecraft.getInstance().gui.setScreen(new ShieldGalleryScreen(parent));
                }));
        addRenderableWidget(AccentButtonWidget.build(
                Component.translatable("gui.animated_shields.gallery.back"),
                this.width / 2 + 55, footerY, 100, 20,
                button -> onClose()));

        // The list is emptied so that ensureCellWidgets registers a fresh cell for every entry on
        // each init.
        cellWidgets.clear();
        ensureCellWidgets();
        layoutCellWidgets();
    }

    private final List<GalleryCellWidget> cellWidgets = new ArrayList<>();

    private void ensureCellWidgets() {
        // Each new cell's callback captures its own index, so cell k always selects entry k.
        while (cellWidgets.size() < entries.size()) {
            int index = cellWidgets.size();
            GalleryCellWidget cell = new GalleryCellWidget(
                    0, 0, Math.max(1, cellSize),
                    Component.literal("gif " + (index + 1)),
                    () -> selectEntry(index));
            cellWidgets.add(cell);
            addWidget(cell);
        }
        while (cellWidgets.size() > entries.size()) {
            GalleryCellWidget removed = cellWidgets.remove(cellWidgets.size() - 1);
            removeWidget(removed);
        }
    }

    /**
     * Uses the same geometry as the drawing loop, so the click targets line up with the drawn
     * thumbnails.
     */
    private void layoutCellWidgets() {
        if (cellSize <= 0) {
            return;
        }
        int startX = gridStartX();
        for (int i = 0; i < cellWidgets.size(); i++) {
            GalleryCellWidget cell = cellWidgets.get(i);
            int row = i / COLS;
            int col = i % COLS;
            int x = startX + col * (cellSize + GAP);
            int y = gridTop + GAP + row * (cellSize + GAP) - scrollY;
            // Cells lying wholly above or below the grid band are hidden instead of moved. Example
            // with cellSize 41: row 2 sits at y = 42 + 4 + 90 - scrollY.
            if (y + cellSize < gridTop || y > gridBottom) {
                cell.hide();
                continue;
            }
            cell.moveTo(x, y, cellSize);
        }
    }

    private void selectEntry(int index) {
        if (index < 0 || index >= entries.size()) {
            return;
        }
        // The parent decides whether to accept the path; the gallery closes only when it returns
        // true.
        boolean applied = parent.selectGalleryPath(entries.get(index).path.toAbsolutePath().toString());
        if (applied) {
            onClose();
        }
    }

    /**
     * Entries are added at once, in list order, with sequential indices. Only their textures
     * arrive later, one callback per file.
     */
    private void startAsyncLoad() {
        cleaned = false;
        loadedCount = 0;
        List<Path> files = GalleryFolder.listImages();
        if (files.isEmpty()) {
            this.status = Component.translatable("gui.animated_shields.gallery.empty", "animatedshields");
            return;
        }
        this.status = Component.translatable("gui.animated_shields.gallery.loading", 0, files.size());

        int index = 0;
        for (Path file : files) {
            Entry entry = new Entry(file, index++);
            entries.add(entry);
            GalleryPreviewLoader.loadThumbnailAsync(file, thumb -> {
                // Results are dropped once the screen has been cleaned or the entry list was
                // cleared.
                if (cleaned || !entries.contains(entry)) {
                    return;
                }
                try {
                    Identifier id = GalleryPreviewLoader.textureId(entry.index, entry.path);
                    entry.textureId = id;
                    entry.texture = GalleryPreviewLoader.createTexture(thumb.firstFrameArgb(), id);
                    entry.firstFrame = thumb.firstFrameArgb();
                    entry.ready = true;
                    loadedCount++;
                    // loadedCount rises only after a texture is registered, so a thrown exception
                    // leaves the status at loading n of total.
                    updateLoadingStatus(files.size());
                    recomputeScroll();
                    ensureCellWidgets();
                    layoutCellWidgets();
                } catch (Exception e) {
                    AnimatedShields.LOGGER.warn("Failed to register thumbnail: {}", file, e);
                }
            });
        }
    }

    /**
     * Shows the final count once every file has loaded, and the loading progress until then.
     */
    private void updateLoadingStatus(int total) {
        if (loadedCount >= total) {
            this.status = Component.translatable("gui.animated_shields.gallery.count", total);
        } else {
            this.status = Component.translatable("gui.animated_shields.gallery.loading", loadedCount, total);
        }
    }

    private void recomputeScroll() {
        // At least one row is assumed even when empty. Example: 23 entries gives ceil(2.3) = 3
        // rows, so contentH = 3 * 41 + 2 * 4 = 131 when cellSize is 41.
        int rows = Math.max(1, (int) Math.ceil(entries.size() / (double) COLS));
        int contentH = rows * cellSize + Math.max(0, rows - 1) * GAP;
        int viewH = Math.max(1, gridBottom - gridTop - GAP * 2);
        // With height 240, viewH is 206 - 42 - 8 = 156, so maxScroll is 0 and the wheel does
        // nothing.
        this.maxScroll = Math.max(0, contentH - viewH);
        this.scrollY = Math.min(Math.max(0, scrollY), maxScroll);
    }

    private void clearPreviews() {
        // Repeat calls return here, because the first call both sets cleaned and empties entries.
        if (cleaned && entries.isEmpty()) {
            return;
        }
        cleaned = true;
        for (Entry entry : entries) {
            if (entry.textureId != null) {
                Minecraft.getInstance().getTextureManager().release(entry.textureId);
            }
        }
        entries.clear();
        loadedCount = 0;
        for (GalleryCellWidget cell : cellWidgets) {
            removeWidget(cell);
        }
        cellWidgets.clear();
    }

    private void openFolder() {
        GalleryFolder.openInFileManager();
    }

    private int gridWidth() {
        return COLS * cellSize + (COLS - 1) * GAP;
    }

    private int gridStartX() {
        // Centres the grid; the result goes negative when the 36-pixel minimum makes the grid
        // wider than the screen.
        return (this.width - gridWidth()) / 2;
    }

    /**
     * Resets a cell that lost the hover to its first frame. For the hovered ready cell it requests
     * the frames once and then steps one frame per interval.
     */
    private void updateHoverAnimation() {
        if (previousHovered >= 0 && previousHovered != hoveredIndex && previousHovered < entries.size()) {
            Entry prev = entries.get(previousHovered);
            if (prev.ready && prev.firstFrame != null && prev.texture != null) {
                prev.frameIndex = 0;
                GalleryPreviewLoader.uploadFrame(prev.texture, prev.firstFrame);
            }
        }

        if (hoveredIndex >= 0 && hoveredIndex < entries.size()) {
            Entry entry = entries.get(hoveredIndex);
            if (!entry.ready || entry.texture == null) {
                // Recorded even when not ready, so the reset check on a later pass sees the right
                // previous cell.
                previousHovered = hoveredIndex;
                return;
            }

            // animLoading stops duplicate requests while one is in flight, and animChecked stops
            // new ones after the result arrives.
            if (!entry.animChecked && !entry.animLoading) {
                entry.animLoading = true;
                GalleryPreviewLoader.loadAnimationAsync(entry.path, anim -> {
                    if (cleaned || !entries.contains(entry)) {
                        return;
                    }
                    entry.animLoading = false;
                    entry.animChecked = true;
                    // For a still image frames stays null, so the thumbnail is never advanced.
                    if (anim.animated()) {
                        entry.frames = anim.framesArgb();
                    }
                });
            }

            if (entry.frames != null && entry.frames.length > 1) {
                long now = System.currentTimeMillis();
                // PREVIEW_FPS is 12 frames per second; integer division gives 83 ms per frame.
                long frameMs = 1000 / GalleryPreviewLoader.PREVIEW_FPS;
                if (now >= entry.nextFrameAt) {
                    // Wraps round; with 5 frames, index 4 goes back to 0. Since nextFrameAt starts
                    // at 0, the first pass moves straight to frame 1.
                    entry.frameIndex = (entry.frameIndex + 1) % entry.frames.length;
                    entry.nextFrameAt = now + frameMs;
                    GalleryPreviewLoader.uploadFrame(entry.texture, entry.frames[entry.frameIndex]);
                }
            }
        }

        previousHovered = hoveredIndex;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (maxScroll > 0) {
            // Each wheel step moves 24 pixels, and a positive amount scrolls up. Example: scrollY
            // 10 with amount 1 gives -14, clamped to 0.
            scrollY = (int) Math.max(0, Math.min(maxScroll, scrollY - verticalAmount * 24));
            // The content has moved under a still pointer, so the hovered cell is found again.
            hoveredIndex = indexAt(mouseX, mouseY);
            layoutCellWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Cells are placed for the current scroll first. For the left button, the hovered index is
        // used and a fresh hit test is the fallback.
        layoutCellWidgets();
        if (event.button() == 0) {
            int index = hoveredIndex;
            if (index < 0 || index >= entries.size()) {
                index = indexAt(event.x(), event.y());
            }
            if (index >= 0 && index < entries.size()) {
                selectEntry(index);
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        hoveredIndex = indexAt(mouseX, mouseY);
        super.mouseMoved(mouseX, mouseY);
    }

    /**
     * Inverts the layout. Example with cellSize 41 (stride 45): localX 100 gives column 2 at
     * offset 10, inside the cell, but localX 88 gives column 1 at offset 43, in the gap, so -1.
     */
    private int indexAt(double mouseX, double mouseY) {
        if (cellSize <= 0 || entries.isEmpty()) {
            return -1;
        }
        // Skips the top gap strip and the 2 pixels at the bottom that the scissor hides.
        if (mouseY < gridTop + GAP || mouseY >= gridBottom - 2) {
            return -1;
        }
        int startX = gridStartX();
        double localX = mouseX - startX;
        double localY = mouseY - gridTop - GAP + scrollY;
        if (localX < 0 || localY < 0) {
            return -1;
        }
        int stride = cellSize + GAP;
        int col = (int) (localX / stride);
        int row = (int) (localY / stride);
        if (col < 0 || col >= COLS || row < 0) {
            return -1;
        }
        double inCellX = localX - col * stride;
        double inCellY = localY - row * stride;
        if (inCellX > cellSize || inCellY > cellSize) {
            return -1;
        }
        int index = row * COLS + col;
        return (index >= 0 && index < entries.size()) ? index : -1;
    }

    @Override
    public boolean isPauseScreen() {
        // The game is not paused while the gallery is open.
        return false;
    }

    @Override
    public void onClose() {
        clearPreviews();
        Minecraft.getInstance().gui.setScreen(parent);
    }

    @Override
    public void removed() {
        // Also covers screen changes that bypass onClose; the guard in clearPreviews makes the
        // second call harmless.
        clearPreviews();
        super.removed();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // The dark gradient is used only when no world backdrop was drawn.
        if (!MenuBlur.extractWorldBackdrop(extractor, this.width, this.height)) {
            extractor.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // The order matters: the hover comes first, so the animation and cell positions for this
        // pass use it.
        hoveredIndex = indexAt(mouseX, mouseY);
        updateHoverAnimation();
        layoutCellWidgets();

        extractor.fill(0, 0, this.width, HEADER_H, UiColors.HEADER);
        extractor.centeredText(this.font, this.title, this.width / 2, 10, UiColors.ACCENT_HOVER);
        extractor.centeredText(this.font, this.status, this.width / 2, 24, 0xFFD0A8B0);
        extractor.fill(this.width / 2 - 60, 36, this.width / 2 + 60, 37, UiColors.ACCENT);

        extractor.fill(0, this.gridBottom, this.width, this.height, UiColors.HEADER);

        extractor.fill(0, gridTop, this.width, gridBottom, UiColors.PANEL);
        extractor.fill(0, gridTop, this.width, gridTop + 1, UiColors.ACCENT_DARK);
        extractor.fill(0, gridBottom - 1, this.width, gridBottom, UiColors.ACCENT_DARK);

        int startX = gridStartX();
        // The clip sits 2 pixels inside the band, so partly visible cells never cover the accent
        // lines at its edges.
        extractor.enableScissor(0, gridTop + 2, this.width, gridBottom - 2);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            int row = i / COLS;
            int col = i % COLS;
            int x = startX + col * (cellSize + GAP);
            int y = gridTop + GAP + row * (cellSize + GAP) - scrollY;
            if (y + cellSize < gridTop || y > gridBottom) {
                continue;
            }

            boolean hovered = i == hoveredIndex;
            if (hovered) {
                extractor.fill(x - 2, y - 2, x + cellSize + 2, y + cellSize + 2, UiColors.ACCENT);
            } else {
                extractor.fill(x - 1, y - 1, x + cellSize + 1, y + cellSize + 1, UiColors.ACCENT_DARK);
            }

            extractor.fill(x, y, x + cellSize, y + cellSize, entry.ready ? COL_CELL : COL_PLACEHOLDER);

            if (entry.ready && entry.textureId != null) {
                // The whole texture (UV 0..1) is stretched over the square cell.
                extractor.blit(entry.textureId, x, y, x + cellSize, y + cellSize, 0f, 1f, 0f, 1f);
            }
        }
        extractor.disableScissor();

        if (entries.isEmpty()) {
            extractor.centeredText(this.font,
                    Component.translatable("gui.animated_shields.gallery.hint", "animatedshields"),
                    this.width / 2, this.height / 2 - 10, UiColors.TEXT);
        }

        // Buttons are drawn last, on top of the grid.
        super.extractRenderState(extractor, mouseX, mouseY, delta);
    }

    /**
     * Per-image state, filled by the asynchronous callbacks and read while rendering and hovering.
     */
    private static final class Entry {
        final Path path;
        final int index;
        Identifier textureId;
        DynamicTexture texture;
        int[] firstFrame;
        /**
         * All animation frames in ARGB; set only when the animation load reports an animated
         * image.
         */
        int[][] frames;
        boolean ready;
        boolean animChecked;
        boolean animLoading;
        int frameIndex;
        /**
         * Wall-clock time in milliseconds at which the next frame is due.
         */
        long nextFrameAt;

        Entry(Path path, int index) {
            this.path = path;
            this.index = index;
        }
    }
}

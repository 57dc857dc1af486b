/*
 * Admin screen that looks up another player's binds by name and lets one of them be deleted. A
 * search, from the button or Enter, sends the trimmed name to the server. The reply comes back
 * through receivePlayerBinds, which replaces the local list and resets the selection and scroll.
 * Drawing, clicks and the mouse wheel all work from scrollOffset and selectedIdx over a window of
 * seven 20-pixel rows. Delete sends the selected index to the server, then removes the same entry
 * locally.
 */
package com.github.norlarel.binder.gui;

import com.github.norlarel.binder.data.BindEntry;
import com.github.norlarel.binder.packet.ClientPacketHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiBinderAdmin extends GuiScreen {

    /**
     * Colours are ARGB ints with alpha in the top byte, so the panel (alpha 0x32) and the row
     * highlights are translucent while the text colours are opaque.
     */
    private static final int C_PANEL  = 0x320A0A0A;
    private static final int C_DIMMER = 0x55000000;
    private static final int C_LINE   = 0xFFFFFFFF;
    private static final int C_ACCENT = 0xFFBB2222;
    private static final int C_SEL    = 0x661A0505;
    private static final int C_HOVER  = 0x443A2828;
    private static final int C_TEXT   = 0xFFFFFFFF;
    private static final int C_DIM    = 0xFF8A8D93;
    private static final int C_KEY    = 0xFFEE6644;
    private static final int C_CMD    = 0xFFBBAA99;

    private static final int ROW_H = 20;
    private static final int ROWS  = 7;

    /**
     * Panel origin and size and list origin and width are computed once at init and then read by
     * drawing and by all input hit-tests.
     */
    private int pw, ph, px, py, lx, ly, lw;
    private GuiTextField searchField;

    private String            currentPlayer = "";
    private List<BindEntry>   playerBinds   = new ArrayList<BindEntry>();
    /**
     * A value of -1 means nothing is selected; delete acts only when the value is within 0 to
     * size-1.
     */
    private int               selectedIdx   = -1;
    private int               scrollOffset  = 0;

    @Override
    public void func_73866_w_() {
        pw = 390; ph = 290;
        // The panel is centred and then lifted 30 pixels; for example, a 854x480 screen gives px =
        // 232 and py = 65.
        px = (field_73880_f - pw) / 2;
        py = (field_73881_g - ph) / 2 - 30;
        lx = px + 10; lw = pw - 20;
        // Rows start 78 pixels below the panel top, under the header line at +54 and the column
        // titles at ly-10.
        ly = py + 54 + 24;
        rebuildLayout();
    }

    @SuppressWarnings("unchecked")
    private void rebuildLayout() {
        // Clearing first keeps the three buttons from being added twice when layout runs again.
        field_73887_h.clear();

        searchField = new GuiTextField(field_73886_k, px + 50, py + 33, pw - 132, 16);
        searchField.func_73804_f(32);
        // The field is refilled from currentPlayer so a rebuilt layout still shows the last
        // looked-up name.
        searchField.func_73782_a(currentPlayer);
        searchField.func_73796_b(true);

        field_73887_h.add(new GuiButton(1, px + pw - 78, py + 31, 68, 20, "Найти"));

        field_73887_h.add(new GuiButton(2, px + 10,         py + ph - 30, 88, 20, "Удалить"));
        field_73887_h.add(new GuiButton(3, px + pw - 88,    py + ph - 30, 78, 20, "Закрыть"));
    }

    public void receivePlayerBinds(String playerName, List<BindEntry> binds) {
        currentPlayer = playerName;
        // The list is copied, so local deletes leave the caller's list untouched.
        playerBinds   = new ArrayList<BindEntry>(binds);
        selectedIdx   = -1;
        scrollOffset  = 0;
        // The field is null until the first layout, and a reply arriving earlier just updates
        // state.
        if (searchField != null) searchField.func_73782_a(playerName);
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_73734_a(0, 0, field_73880_f, field_73881_g, C_DIMMER);
        func_73734_a(px, py, px + pw, py + ph, C_PANEL);

        // Title
        String title = "Binder Admin";
        field_73886_k.func_78261_a(title, px + pw / 2 - field_73886_k.func_78256_a(title) / 2, py + 12, C_TEXT);
        func_73734_a(px + 18, py + 24, px + pw - 18, py + 25, C_LINE);
        func_73734_a(px + 18, py + 26, px + pw - 18, py + 27, C_ACCENT);

        // Search area
        field_73886_k.func_78276_b("Игрок:", px + 8, py + 37, C_DIM);
        searchField.func_73795_f();

        // Bind list
        func_73734_a(lx, py + 54, lx + lw, py + 55, 0x22FFFFFF);
        if (!currentPlayer.isEmpty()) {
            field_73886_k.func_78261_a(currentPlayer + "  ·  " + playerBinds.size() + " бинд(ов)", lx, py + 58, C_TEXT);
        } else {
            field_73886_k.func_78276_b("Введите ник и нажмите «Найти»", lx, py + 58, C_DIM);
        }
        field_73886_k.func_78276_b("Клавиша", lx + 3,  ly - 10, C_DIM);
        field_73886_k.func_78276_b("Команды", lx + 94, ly - 10, C_DIM);
        func_73734_a(lx, ly - 1, lx + lw, ly, 0x22FFFFFF);

        for (int i = 0; i < ROWS; i++) {
            // Row i shows entry i + scrollOffset, and the loop stops early when the list ends
            // before seven rows.
            int idx = i + scrollOffset;
            if (idx >= playerBinds.size()) break;
            BindEntry b = playerBinds.get(idx);
            int ry = ly + i * ROW_H;
            boolean sel   = (idx == selectedIdx);
            boolean hover = mx >= lx && mx < lx + lw && my >= ry && my < ry + ROW_H;
            // The selected highlight takes priority over the hover highlight.
            if (sel)        func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_SEL);
            else if (hover) func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_HOVER);
            func_73734_a(lx, ry + ROW_H - 1, lx + lw, ry + ROW_H, 0x11FFFFFF);
            int ty = ry + 6;
            // Keys of 0 or below have no name to show and are drawn as "?".
            field_73886_k.func_78261_a(b.key > 0 ? Keyboard.getKeyName(b.key) : "?", lx + 3,  ty, C_KEY);
            field_73886_k.func_78261_a(joinCmds(b.commands),                             lx + 94, ty, C_CMD);
        }

        if (!currentPlayer.isEmpty() && playerBinds.isEmpty()) {
            field_73886_k.func_78276_b("Нет биндов у игрока", lx + 3, ly + ROW_H, C_DIM);
        }

        // Scrollbar
        if (playerBinds.size() > ROWS) {
            int sx = lx + lw + 3;
            int sh = ROW_H * ROWS;
            func_73734_a(sx, ly, sx + 3, ly + sh, 0x22FFFFFF);
            // The thumb height is proportional to the visible share, with a minimum of 12; for 14
            // binds it is 140*7/14 = 70, and at scrollOffset 7 it sits at ly + 70.
            int th = Math.max(12, sh * ROWS / playerBinds.size());
            int ty = ly + (sh - th) * scrollOffset / Math.max(1, playerBinds.size() - ROWS);
            func_73734_a(sx, ty, sx + 3, ty + th, C_ACCENT);
        }

        // Super is called last so the buttons draw on top of the panel.
        super.func_73863_a(mx, my, pt);
    }

    @Override
    protected void func_73875_a(GuiButton btn) {
        switch (btn.field_73741_f) {
            case 1: doSearch(); break;
            case 2:
                if (selectedIdx >= 0 && selectedIdx < playerBinds.size()) {
                    // The index is sent before the local remove, so it matches the server's
                    // ordering. After removal the selection is clamped to the last entry, or to -1
                    // when the list becomes empty, and the scroll to the shorter list.
                    ClientPacketHelper.adminDeleteBind(currentPlayer, selectedIdx);
                    playerBinds.remove(selectedIdx);
                    if (selectedIdx >= playerBinds.size()) selectedIdx = playerBinds.size() - 1;
                    scrollOffset = Math.min(scrollOffset, Math.max(0, playerBinds.size() - ROWS));
                }
                break;
            // Setting a null screen closes this GUI.
            case 3: field_73882_e.func_71373_a(null); break;
        }
    }

    private void doSearch() {
        String name = searchField.func_73781_b().trim();
        // Blank or whitespace-only names send no request.
        if (!name.isEmpty()) {
            ClientPacketHelper.requestPlayerBinds(name);
        }
    }

    @Override
    public void func_73864_a(int mx, int my, int button) {
        // Super handles button clicks first, then the text field takes focus clicks, then the list
        // hit-test runs.
        super.func_73864_a(mx, my, button);
        searchField.func_73793_a(mx, my, button);
        if (mx >= lx && mx < lx + lw) {
            int relY = my - ly;
            if (relY >= 0 && relY < ROW_H * ROWS) {
                // Example: relY 45 falls in row 2, so the entry picked is 2 + scrollOffset; clicks
                // below the last entry keep the old selection.
                int idx = relY / ROW_H + scrollOffset;
                if (idx < playerBinds.size()) selectedIdx = idx;
            }
        }
    }

    @Override
    public void func_73867_d() {
        super.func_73867_d();
        int w = Mouse.getEventDWheel();
        // Each wheel notch moves one row, clamped between 0 and size-7.
        if (w > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else if (w < 0) scrollOffset = Math.min(Math.max(0, playerBinds.size() - ROWS), scrollOffset + 1);
    }

    @Override
    public void func_73869_a(char ch, int keyCode) {
        searchField.func_73802_a(ch, keyCode);
        // Enter searches, and Escape closes the screen here because super is not called.
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) doSearch();
        if (keyCode == Keyboard.KEY_ESCAPE) field_73882_e.func_71373_a(null);
    }

    @Override public boolean func_73868_f() { return false; }

    /**
     * Each command longer than 20 characters is cut to 18 plus "..", and a joined line longer than
     * 42 is cut to 40 plus "..".
     */
    private String joinCmds(List<String> cmds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmds.size(); i++) {
            if (i > 0) sb.append(" · ");
            String c = cmds.get(i);
            sb.append(c.length() > 20 ? c.substring(0, 18) + ".." : c);
        }
        String s = sb.toString();
        return s.length() > 42 ? s.substring(0, 40) + ".." : s;
    }
}

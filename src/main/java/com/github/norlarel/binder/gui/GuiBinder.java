/*
 * Screen for viewing and editing binds, in two modes sharing one panel: a scrolled list of up to
 * seven rows with add, edit, delete and close buttons, and an editor with a key picker and
 * min(serverLimit, 9) command fields. It works on a list copied from BinderConfig at each layout;
 * every save or delete writes it back through BinderConfig.setBinds and then calls
 * ClientPacketHelper.syncBinds. Button ids 1 to 6 tie rebuildButtons to actionPerformed. Entering
 * the editor rebuilds the buttons at once, while leaving it defers that to updateScreen. The game
 * is not paused while the screen is open.
 */
package com.github.norlarel.binder.gui;

import com.github.norlarel.binder.config.BinderConfig;
import com.github.norlarel.binder.data.BindEntry;
import com.github.norlarel.binder.packet.ClientPacketHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiBinder extends GuiScreen {

    // Colors
    private static final int C_PANEL  = 0x320A0A0A;
    private static final int C_DIMMER = 0x55000000;
    private static final int C_LINE   = 0xFFFFFFFF; // разделительная линия
    private static final int C_ACCENT = 0xFF2255BB;
    private static final int C_SEL    = 0x661A2040;
    private static final int C_HOVER  = 0x443A3840;
    private static final int C_TEXT   = 0xFFFFFFFF;
    private static final int C_DIM    = 0xFF8A8D93;
    private static final int C_KEY    = 0xFF6699EE;
    private static final int C_CMD    = 0xFFAABBCC;
    private static final int C_WARN   = 0xFFFFAA00;

    /**
     * Each list row is 20 px tall, so the seven visible rows take 140 px.
     */
    private static final int ROW_H = 20;
    private static final int ROWS  = 7;
    /**
     * The field array is always this size; every loop that reads fields stops at min(serverLimit,
     * MAX_CMD), so a larger server limit still shows nine fields.
     */
    private static final int MAX_CMD = 9; // hard cap — ограничение GUI

    // Layout
    private int pw, ph, px, py, lx, ly, lw;

    // State
    private List<BindEntry> binds      = new ArrayList<BindEntry>();
    /**
     * An index into binds, not into the visible rows; -1 means nothing is selected.
     */
    private int     selectedIdx = -1;
    /**
     * Index of the first visible row, kept between 0 and max(0, binds.size() - ROWS).
     */
    private int     scrollOffset = 0;
    private boolean editMode    = false;
    /**
     * Set when the editor was opened by Add, so saving appends or replaces by key instead of
     * overwriting the selected row.
     */
    private boolean isNew       = false;
    /**
     * While set, the next key press becomes editKey instead of being typed into a field.
     */
    private boolean waitForKey  = false;
    /**
     * Zero means no key is chosen, and saveEdit refuses to save it.
     */
    private int     editKey     = 0;

    // Отложенный rebuild кнопок — делаем в updateScreen(), не в actionPerformed
    private boolean needButtonRebuild = false;

    // Command fields
    private GuiTextField[] cmdFields = new GuiTextField[MAX_CMD];

    @Override
    public void func_73866_w_() { // initGui
        // Размер окна зависит от лимита команд
        pw = 390;
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        // The height grows with the command limit but has a floor: limit 1 gives 62 + 22 + 50 =
        // 134, so 270; limit 9 gives 62 + 198 + 50 = 310.
        ph = Math.max(270, 62 + limit * 22 + 50);
        px = (field_73880_f - pw) / 2;
        py = (field_73881_g - ph) / 2 - 30;
        lx = px + 10;
        lw = pw - 20;
        // Top of the first list row; the column headers sit 10 px above it.
        ly = py + 56;

        // A new list over the same entries; the screen replaces entries rather than changing them,
        // so the config list changes only through setBinds.
        binds = new ArrayList<BindEntry>(BinderConfig.getBinds());

        // A re-layout, as on a window resize, keeps the text typed in an open editor.
        for (int i = 0; i < MAX_CMD; i++) {
            String text = cmdFields[i] != null ? cmdFields[i].func_73781_b() : "";
            cmdFields[i] = new GuiTextField(
                field_73886_k, px + 94, py + 62 + i * 22, pw - 106, 16);
            // Each command is capped at 256 characters.
            cmdFields[i].func_73804_f(256); // setMaxStringLength(256)
            cmdFields[i].func_73782_a(text);
        }
        // The button positions depend on px, py and ph, so the buttons are rebuilt after every
        // layout.
        rebuildButtons();
    }

    @Override
    public void func_73876_c() { // updateScreen — здесь безопасно вызывать clear()/add()
        super.func_73876_c();
        // closeEdit only sets the flag, so the list buttons come back on the next tick after Save
        // or Cancel.
        if (needButtonRebuild) {
            needButtonRebuild = false;
            rebuildButtons();
        }
    }

    /**
     * Пересоздаёт кнопки под текущий режим (список / редактирование).
     * Кнопки в редактировании фиксированы — не зависят от количества команд.
     */
    private void rebuildButtons() {
        // Ids 1 to 4 belong to list mode and 5 to 6 to edit mode; actionPerformed switches on
        // them.
        field_73887_h.clear();
        if (!editMode) {
            // Первые три кнопки с зазором 8px, «Закрыть» у правого края
            field_73887_h.add(new GuiButton(1, px + 10,        py + ph - 30, 88, 20, "Добавить"));
            field_73887_h.add(new GuiButton(2, px + 106,       py + ph - 30, 88, 20, "Изменить"));
            field_73887_h.add(new GuiButton(3, px + 202,       py + ph - 30, 88, 20, "Удалить"));
            field_73887_h.add(new GuiButton(4, px + pw - 88,   py + ph - 30, 78, 20, "Закрыть"));
        } else {
            // Две кнопки: левая начинается с px+10, правая заканчивается рядом с пр. краем
            field_73887_h.add(new GuiButton(5, px + 10,        py + ph - 30, 88, 20, "Сохранить"));
            field_73887_h.add(new GuiButton(6, px + pw - 88,   py + ph - 30, 78, 20, "Отмена"));
        }
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void func_73863_a(int mx, int my, float pt) { // drawScreen
        // The whole screen is dimmed first, then the panel is filled over it.
        func_73734_a(0, 0, field_73880_f, field_73881_g, C_DIMMER);
        func_73734_a(px, py, px + pw, py + ph, C_PANEL);

        // Title
        String title = "Binder";
        field_73886_k.func_78261_a(title,
            px + pw / 2 - field_73886_k.func_78256_a(title) / 2, py + 12, C_TEXT);
        // Accent underline
        func_73734_a(px + 18, py + 24, px + pw - 18, py + 25, C_LINE);
        func_73734_a(px + 18, py + 26, px + pw - 18, py + 27, C_ACCENT);

        // Server info bar
        String cdStr = BinderConfig.serverCooldownMs > 0
            ? "  ·  КД: " + String.format("%.1f", BinderConfig.serverCooldownMs / 1000.0) + "с"
            : "";
        String info = "Биндов: " + binds.size() + "  ·  Лимит: " + BinderConfig.serverLimit + " команд" + cdStr;
        field_73886_k.func_78276_b(info, px + 18, py + 32, C_DIM);

        if (!editMode) {
            drawList(mx, my);
        } else {
            drawEdit(mx, my);
        }

        // The superclass call comes last, so the buttons are drawn over the panel.
        super.func_73863_a(mx, my, pt);
    }

    private void drawList(int mx, int my) {
        // Column headers
        field_73886_k.func_78276_b("Клавиша", lx + 3, ly - 10, C_DIM);
        field_73886_k.func_78276_b("Команды", lx + 94, ly - 10, C_DIM);

        for (int i = 0; i < ROWS; i++) {
            // Row i shows binds[i + scrollOffset]; the loop stops early at the end of the list.
            int idx = i + scrollOffset;
            if (idx >= binds.size()) break;
            BindEntry b = binds.get(idx);
            int ry = ly + i * ROW_H;

            boolean sel   = (idx == selectedIdx);
            boolean hover = mx >= lx && mx < lx + lw && my >= ry && my < ry + ROW_H;

            // The selection colour wins over hover when a row is both.
            if (sel)      func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_SEL);
            else if (hover) func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_HOVER);

            // Line separator
            func_73734_a(lx, ry + ROW_H - 1, lx + lw, ry + ROW_H, 0x22FFFFFF);

            int ty = ry + 6;
            // A key code of zero or less shows as "?".
            field_73886_k.func_78261_a(b.key > 0 ? Keyboard.getKeyName(b.key) : "?", lx + 3, ty, C_KEY);
            field_73886_k.func_78261_a(joinCmds(b.commands), lx + 94, ty, C_CMD);
        }

        if (binds.isEmpty()) {
            field_73886_k.func_78261_a("Нет биндов", lx + 3, ly + 6, C_DIM);
        }

        if (binds.size() > ROWS) {
            int sx = lx + lw + 3;
            int sh = ROWS * ROW_H;
            func_73734_a(sx, ly, sx + 3, ly + sh, 0x22FFFFFF);
            // The thumb height is proportional to the visible share with a 12 px minimum: 10 binds
            // give 140 * 7 / 10 = 98.
            int th = Math.max(12, sh * ROWS / binds.size());
            // The thumb slides over the remaining track: with 10 binds and scrollOffset 3 of a
            // possible 3, ty = ly + 42 * 3 / 3 = ly + 42.
            int ty = ly + (sh - th) * scrollOffset / Math.max(1, binds.size() - ROWS);
            func_73734_a(sx, ty, sx + 3, ty + th, C_ACCENT);
        }
    }

    private void drawEdit(int mx, int my) {
        // Key row — с hover-подсветкой
        field_73886_k.func_78261_a("Клавиша:", px + 8, py + 46, C_DIM);
        int kx = px + 94;
        int ky = py + 42;
        int kw = pw - 106;
        // This box is the same one that mouseClicked tests to start key capture.
        boolean kHov = mx >= kx && mx < kx + kw && my >= ky && my < ky + 18;
        func_73734_a(kx, ky, kx + kw, ky + 18, kHov ? 0x33FFFFFF : 0x22000000);
        func_73734_a(kx, ky + 17, kx + kw, ky + 18, waitForKey ? C_WARN : C_ACCENT);
        String keyTxt = waitForKey ? ">> нажмите клавишу <<"
                      : (editKey > 0 ? Keyboard.getKeyName(editKey) : "не задано");
        field_73886_k.func_78261_a(keyTxt, kx + 4, ky + 5, waitForKey ? C_WARN : C_KEY);

        // Command fields
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        for (int i = 0; i < limit; i++) {
            int fy = py + 62 + i * 22;
            field_73886_k.func_78276_b("Команда " + (i + 1) + ":", px + 8, fy + 4, C_DIM);
            cmdFields[i].func_73795_f(); // drawTextBox
        }
    }

    // ── Buttons ───────────────────────────────────────────────────────────────

    @Override
    protected void func_73875_a(GuiButton btn) { // actionPerformed, field_73741_f = id
        switch (btn.field_73741_f) {
            // Add passes no entry, so the editor starts with key 0 and empty fields.
            case 1: openEdit(true,  null); break;
            case 2:
                // Edit does nothing unless a valid row is selected.
                if (selectedIdx >= 0 && selectedIdx < binds.size())
                    openEdit(false, binds.get(selectedIdx));
                break;
            case 3: deleteBind(); break;
            case 4: field_73882_e.func_71373_a(null); break; // displayGuiScreen(null)
            case 5: saveEdit(); break;
            case 6: closeEdit(); break;
        }
    }

    private void openEdit(boolean newBind, BindEntry existing) {
        editMode   = true;
        isNew      = newBind;
        waitForKey = false;
        editKey    = existing != null ? existing.key : 0;

        // All nine fields are recreated, dropping any text kept by initGui, then filled from the
        // entry's commands in order, with focus on the first.
        for (int i = 0; i < MAX_CMD; i++) {
            cmdFields[i] = new GuiTextField(
                field_73886_k, px + 94, py + 62 + i * 22, pw - 106, 16);
            cmdFields[i].func_73804_f(256);
            String val = (existing != null && i < existing.commands.size())
                ? existing.commands.get(i) : "";
            cmdFields[i].func_73782_a(val);
            cmdFields[i].func_73796_b(i == 0);
        }
        // Пересоздаём кнопки сразу
        rebuildButtons();
    }

    private void closeEdit() {
        editMode   = false;
        waitForKey = false;
        for (GuiTextField f : cmdFields) f.func_73796_b(false);
        needButtonRebuild = true;
    }

    private void saveEdit() {
        // Without a key the click is ignored and the editor stays open.
        if (editKey <= 0) return;
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        List<String> cmds = new ArrayList<String>();
        for (int i = 0; i < limit; i++) {
            // Blank fields are skipped, so fields "a", "" and "b" save as [a, b].
            String v = cmdFields[i].func_73781_b().trim(); // getText
            if (!v.isEmpty()) cmds.add(v);
        }
        // If every visible field is blank the editor also stays open.
        if (cmds.isEmpty()) return;
        BindEntry entry = new BindEntry(editKey, cmds);
        if (isNew) {
            // A new bind whose key is already used replaces that entry in place; the selection is
            // left as it was.
            for (int i = 0; i < binds.size(); i++) {
                if (binds.get(i).key == editKey) { binds.set(i, entry); saveSync(); closeEdit(); return; }
            }
            binds.add(entry);
            // The new row at the end is selected, but the scroll offset is not moved to show it.
            selectedIdx = binds.size() - 1;
        } else {
            // Overwrites the row selected when the editor opened; list clicks are handled only in
            // list mode, so that selection cannot change while editing.
            if (selectedIdx >= 0 && selectedIdx < binds.size()) binds.set(selectedIdx, entry);
        }
        saveSync();
        closeEdit();
    }

    private void deleteBind() {
        if (selectedIdx < 0 || selectedIdx >= binds.size()) return;
        binds.remove(selectedIdx);
        // After removing the last row, the selection moves up one. An empty list leaves it at -1.
        // The scroll stays within the shorter list.
        if (selectedIdx >= binds.size()) selectedIdx = binds.size() - 1;
        scrollOffset = Math.min(scrollOffset, Math.max(0, binds.size() - ROWS));
        saveSync();
    }

    private void saveSync() {
        // The local file is written first, then the server sync is requested.
        BinderConfig.setBinds(binds);       // save local
        ClientPacketHelper.syncBinds();     // send to server
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public void func_73864_a(int mx, int my, int button) { // mouseClicked
        // The superclass handles button clicks before the fields and rows are checked.
        super.func_73864_a(mx, my, button);
        if (editMode) {
            int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
            for (int i = 0; i < limit; i++)
                cmdFields[i].func_73793_a(mx, my, button); // mouseClicked

            // Key picker hit (области совпадают с drawEdit)
            int kx = px + 94;
            int ky = py + 42;
            if (mx >= kx && mx < kx + pw - 106 && my >= ky && my < ky + 18) {
                // Starting key capture unfocuses every field, so the next key press sets the key
                // instead of typing.
                waitForKey = true;
                for (GuiTextField f : cmdFields) f.func_73796_b(false);
            }
        } else {
            // Row selection
            if (mx >= lx && mx < lx + lw) {
                int relY = my - ly;
                if (relY >= 0 && relY < ROWS * ROW_H) {
                    // Example: a click 45 px below ly with scrollOffset 2 gives 45 / 20 + 2 = 4; a
                    // click below the last bind leaves the selection unchanged.
                    int idx = relY / ROW_H + scrollOffset;
                    if (idx < binds.size()) selectedIdx = idx;
                }
            }
        }
    }

    @Override
    public void func_73867_d() { // handleMouseInput
        super.func_73867_d();
        // Each wheel step moves one row, up for a positive value and down for a negative one,
        // clamped to the valid scroll range.
        int w = Mouse.getEventDWheel();
        if (w > 0)      scrollOffset = Math.max(0, scrollOffset - 1);
        else if (w < 0) scrollOffset = Math.min(Math.max(0, binds.size() - ROWS), scrollOffset + 1);
    }

    @Override
    public void func_73869_a(char ch, int keyCode) { // keyTyped
        if (editMode) {
            if (waitForKey) {
                // While waiting for a key, Escape clears the bind key and does not close the
                // editor.
                editKey   = (keyCode == Keyboard.KEY_ESCAPE) ? 0 : keyCode;
                waitForKey = false;
                return;
            }
            int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
            for (int i = 0; i < limit; i++)
                cmdFields[i].func_73802_a(ch, keyCode); // textboxKeyTyped
            // Tab moves focus to the next visible field and wraps: with limit 3, focus on field 2
            // goes to field 0. With no field focused, nothing moves.
            if (keyCode == Keyboard.KEY_TAB) {
                for (int i = 0; i < limit; i++) {
                    if (cmdFields[i].func_73806_l()) { // isFocused
                        cmdFields[i].func_73796_b(false);
                        cmdFields[(i + 1) % limit].func_73796_b(true);
                        break;
                    }
                }
            }
            // In the editor, Escape returns to the list instead of closing the screen.
            if (keyCode == Keyboard.KEY_ESCAPE) closeEdit();
        } else {
            // In list mode, Escape closes the screen.
            if (keyCode == Keyboard.KEY_ESCAPE) field_73882_e.func_71373_a(null);
        }
    }

    @Override
    public boolean func_73868_f() { return false; } // doesGuiPauseGame

    /**
     * Each command over 20 characters is cut to 18 plus "..", so a 25-character command becomes 20
     * characters. The parts are joined with " · ", and a result over 42 characters is cut to 40
     * plus "..".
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

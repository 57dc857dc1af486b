/*
 * Checks the bound keys in play: pressing a key sends its commands as chat, the cooldown and its
 * overlay, the sync of binds to the server after joining, the reset when a new player object
 * appears, and loading of saved, empty or broken config files. hold drives exactly one tick with a
 * key down or up, while run feeds command lines to the host.
 */
package com.github.norlarel.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.main.Game;

import org.junit.Test;

public class InGameTest extends HostTest {

    @Test
    public void aBoundKeySendsItsNonBlankCommandsOnEachPress() throws Exception {
        // The empty command is skipped. J has no commands, so it sends nothing, and key -1 never
        // fires. K has no bind at all.
        Game game = startWith(bind(H, "/a", "", "/b"), bind(J), bind(-1, "/x"));
        assertEquals("chat: /a\nchat: /b\nchat: /a\nchat: /b\n", game.run("key H", "key K", "key J", "key H"));
    }

    @Test
    public void aHeldKeyFiresOnceAndKeysWaitWhileAScreenIsOpen() throws Exception {
        Game game = startWith(bind(H, "/a"), bind(J, "/b"));
        assertEquals("chat: /a\n", game.hold(H, true));
        // Holding the key for another tick does not fire it again.
        assertEquals("", game.hold(H, true));
        // The J press made while the screen is open sends nothing.
        assertEquals("screen: GuiBinder\n", game.run("key B", "key J"));
        assertEquals("screen: closed\nchat: /a\n", game.run("key ESCAPE")); // H is still held
    }

    @Test
    public void theCooldownBlocksRepeatPressesAndShowsOnTheOverlay() throws Exception {
        Game game = startWith(bind(H, "/a"), bind(J, "/b"));
        // The cooldown is 0x5dc = 1500 ms. It blocks the second H, but J still fires because the
        // cooldown is kept per key.
        String out = game.run("server 08 00000003 000005dc", "key H", "key H", "key J", "show");
        Matcher m = Pattern.compile("chat: /a\nchat: /b\nshow: overlay\ntext (\\d+),96: (.*\\[H\\].*\\b1\\.\\d\\D*)\n").matcher(out);
        assertTrue(out, m.matches());
        // The overlay line is centred: x = 854 / 2 minus half its width, at the stub font's 6
        // pixels per character.
        assertEquals(854 / 2 - 6 * m.group(2).length() / 2, Integer.parseInt(m.group(1)));
        assertEquals("", game.run("wait 10", "key H"));
        assertEquals("chat: /a\n", game.run("wait 18", "key H"));
        assertTrue(game.run("wait 32", "show").endsWith("show: overlay\n")); // the sync packet may come first
    }

    @Test
    public void theBindsReachTheServerSixtyTicksAfterJoining() throws Exception {
        Game game = startWith(bind(H, "/a"));
        assertEquals("", game.run("wait 59"));
        assertEquals("packet binder: 0100000001000000230000000100022f61\n", game.run("wait 1"));
        assertEquals("", game.run("wait 3"));
    }

    @Test
    public void aNewPlayerRestartsTheCountAndForgetsKeysAndCooldowns() throws Exception {
        Game game = startWith(bind(H, "/a"));
        // A 10000 ms cooldown, so only a reset can let H fire again.
        game.run("server 08 00000001 00002710");
        assertEquals("chat: /a\n", game.hold(H, true));
        game.run("wait 28");
        Minecraft.func_71410_x().field_71439_g = new EntityClientPlayerMP();
        // The new player object fires the still-held H at once, so held keys and cooldowns were
        // forgotten.
        assertEquals("chat: /a\n", game.hold(H, true));
        game.hold(H, false);
        // Counting the hold, the release, 57 waits and 1 more gives 60 ticks after the player
        // change, so the count restarted.
        assertEquals("", game.run("wait 57"));
        assertTrue(game.run("wait 1").startsWith("packet binder: 01"));
    }

    @Test
    public void bindsSavedByTheScreenAreReadAtTheNextStart() throws Exception {
        start(null).run("key B", ADD, KEY_BOX, "key H", field(0), "type /a", SAVE);
        assertEquals("chat: /a\n", start(null).run("key H"));
    }

    @Test
    public void aFileWithoutBindsOrWithABadEntryKeepsWhatWasRead() throws Exception {
        assertTrue(start("{}").run("key B", "show").contains("Биндов: 0"));
        // The entry for key 36 has no commands, so loading fails. H, read before it, is kept, and
        // K, after it, is lost.
        Game game = start("{\"binds\":[" + bind(H, "/a") + ",{\"key\":36}," + bind(K, "/c") + "]}");
        assertTrue(game.errors().startsWith("[Binder] Failed to load config"));
        assertEquals("chat: /a\n", game.run("key H", "key K"));
        // A truncated file also logs an error, yet the screen still opens.
        game = start("{\"binds\":[");
        assertTrue(game.errors().startsWith("[Binder] Failed to load config"));
        assertEquals("screen: GuiBinder\n", game.run("key B"));
    }
}

package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandsTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    @Test
    public void helpListsTheLinesThePlayerMayUse() {
        Player user = player("pvp.user");
        user.chat("/pvp help");
        assertTrue(said(user).contains("/pvp l - " + text("help.commands.leave")));
        assertFalse(said(user).contains("/pvp reload"));

        Player admin = player("pvp.admin");
        admin.chat("/pvp");
        assertTrue(said(admin).contains("/pvp reload - " + text("help.commands.reload")));
        assertTrue(said(admin).contains("/pvpset <Arena-ID> - " + text("help.commands.set.main")));
        assertFalse(said(admin).contains("/pvp l - "));
        assertFalse(said(admin).contains("null"));
    }
}

/*
 * Checks the mod's commands end to end: the mod's listener is added to the shared event bus once,
 * and before each test a RegisterCommandsEvent is posted with that test's own dispatcher. Lines
 * run as a source at a chosen permission level with three players online. Success and failure
 * messages collect in feedback in order, and are checked beside the returned int and the
 * capability data read back from each player.
 */
package com.example.jjocommandmod.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.example.jjocommandmod.JjoCommandMod;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

class ModCommandsTest {

    /**
     * Keys under ForgeCaps of the two capabilities; Noah gets only GT2, so he has no JJC data for
     * a command to write.
     */
    private static final String JJC = "jujutsucraft:player_variables";
    private static final String GT2 = "jujutsu_kaisen_gt_2:player_variables";

    /**
     * JUnit builds a new instance for each test by default, so the dispatcher, players and
     * feedback start empty every time.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerPlayer steve = new ServerPlayer(new GameProfile("Steve"), JJC, GT2);
    private final ServerPlayer alex = new ServerPlayer(new GameProfile("Alex"), JJC, GT2);
    private final ServerPlayer noah = new ServerPlayer(new GameProfile("Noah"), GT2);
    private final List<String> feedback = new ArrayList<>();

    @BeforeAll
    static void loadMod() {
        new JjoCommandMod();
    }

    @BeforeEach
    void startServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Returns the command's result, 1 for success and 0 for a refusal in these tests, or throws
     * when the line does not parse or a requirement turns the source away.
     */
    private int run(int permissionLevel, String line) throws CommandSyntaxException {
        return dispatcher.execute(line, new CommandSourceStack(permissionLevel, List.of(steve, alex, noah), feedback::add));
    }

    /**
     * Reads one capability compound from the player's saved data; a missing compound comes back
     * empty rather than failing.
     */
    private static CompoundTag capability(ServerPlayer player, String name) {
        return player.serializeNBT().m_128469_("ForgeCaps").m_128469_(name);
    }

    @Test
    void setTechniqueFindsNameInAnyCaseAndWritesItsData() throws CommandSyntaxException {
        // Lowercase sukuna is found and reported as Sukuna; it fills both technique slots with
        // 1.0, power with 600, former and MAX with 200, and the GT2 name with Shrine.
        assertEquals(1, run(2, "JJO settechnique Steve sukuna"));
        CompoundTag jjc = capability(steve, JJC);
        assertEquals(1.0, jjc.m_128459_("PlayerCurseTechnique"));
        assertEquals(1.0, jjc.m_128459_("PlayerCurseTechnique2"));
        assertEquals(600.0, jjc.m_128459_("PlayerCursePower"));
        assertEquals(200.0, jjc.m_128459_("PlayerCursePowerFormer"));
        assertEquals(200.0, jjc.m_128459_("PlayerCursePowerMAX"));
        assertEquals("Shrine", capability(steve, GT2).m_128461_("CursedTechniqueName"));

        assertEquals(1, run(2, "JJO settechnique Steve toge inumaki"));
        assertEquals(3.0, capability(steve, JJC).m_128459_("PlayerCurseTechnique2"));
        assertEquals(List.of("Set Steve technique to Sukuna (1.0)", "Set Steve technique to Toge Inumaki (3.0)"), feedback);
    }

    @Test
    void setTechniqueValueThroughAliasWritesBothSlots() throws CommandSyntaxException {
        assertEquals(1, run(2, "jjo settechniquevalue Steve 12.5"));
        assertEquals(12.5, capability(steve, JJC).m_128459_("PlayerCurseTechnique"));
        assertEquals(12.5, capability(steve, JJC).m_128459_("PlayerCurseTechnique2"));
        assertEquals(List.of("Set Steve technique value to 12.5"), feedback);
    }

    @Test
    void getTechniqueDumpsSetAndUnsetPlayers() throws CommandSyntaxException {
        // Alex was never set: the expected NaN, not the 0.0 that getDouble gives for a missing
        // key, shows that unset values are printed as NaN.
        run(2, "JJO settechnique Steve Sukuna");
        assertEquals(1, run(2, "JJO gettechnique Steve"));
        assertEquals(1, run(2, "JJO gettechnique Alex"));
        assertEquals(List.of("Set Steve technique to Sukuna (1.0)",
                "Steve -> PlayerCurseTechnique=1.0, PlayerCurseTechnique2=1.0, PlayerCursePower=600.0,"
                        + " PlayerCursePowerFormer=200.0, PlayerCursePowerMAX=200.0, GT2 CursedTechniqueName=\"Shrine\"",
                "Alex -> PlayerCurseTechnique=NaN, PlayerCurseTechnique2=NaN, PlayerCursePower=NaN,"
                        + " PlayerCursePowerFormer=NaN, PlayerCursePowerMAX=NaN, GT2 CursedTechniqueName=\"\""), feedback);
    }

    @Test
    void unknownTechniqueIsRefusedAndLeavesTheDataAsItWas() throws CommandSyntaxException {
        // Stores 7 first so the refusal below can be seen to leave it unchanged; the refusal is
        // feedback entry 1, after this line's message.
        run(2, "JJO settechniquevalue Steve 7");
        assertEquals(0, run(2, "JJO settechnique Steve nobody"));
        assertEquals("Unknown technique: nobody", feedback.get(1));
        assertEquals(7.0, capability(steve, JJC).m_128459_("PlayerCurseTechnique"));
    }

    @Test
    void playerWithoutTheJujutsuCraftCapabilityIsNotSet() throws CommandSyntaxException {
        // Noah lacks the JJC capability, so the command returns 0 and sends only a failure
        // message.
        assertEquals(0, run(2, "JJO settechnique Noah gojo"));
        assertEquals(List.of("Failed to set technique for Noah"), feedback);
    }

    @Test
    void neitherRootRunsBelowPermissionLevelTwo() {
        // Below level 2 both roots are hidden, so the line fails to parse instead of returning 0,
        // and no feedback is sent.
        assertThrows(CommandSyntaxException.class, () -> run(1, "JJO gettechnique Steve"));
        assertThrows(CommandSyntaxException.class, () -> run(1, "jjo gettechnique Steve"));
        assertEquals(List.of(), feedback);
    }

    @Test
    void absentPlayerAndNonNumberAreErrors() {
        assertEquals("No player was found",
                assertThrows(CommandSyntaxException.class, () -> run(2, "JJO gettechnique Bob")).getMessage());
        assertThrows(CommandSyntaxException.class, () -> run(2, "JJO settechniquevalue Steve abc"));
        // The bad number fails while parsing, before any key is written.
        assertFalse(capability(steve, JJC).m_128441_("PlayerCurseTechnique"));
    }
}

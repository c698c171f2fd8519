/*
 * Reads and writes a player's technique fields by round-tripping the player's whole NBT:
 * serialize, edit the compounds nested under ForgeCaps, load it back. TECHNIQUES, filled once in
 * the static block, maps lowercased display names to TechniqueData so commands can resolve names.
 * setTechnique applies the data through applyTechnique and checks the result with verify. If the
 * check fails, it retries once through a second save and load path, then calls postUpdate and
 * verifies again. describePlayerTechnique and verify read back the same keys applyTechnique
 * writes, under the JJC_CAP compound plus the name under GT2_CAP.
 */
package com.example.jjocommandmod.compat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class JujutsuTechniqueHelper {

    /**
     * Keys of the two nested compounds under ForgeCaps; applyTechnique, verify and
     * describePlayerTechnique must use the same strings or the reads miss the writes.
     */
    private static final String JJC_CAP = "jujutsucraft:player_variables";
    private static final String GT2_CAP = "jujutsu_kaisen_gt_2:player_variables";

    /**
     * Keyed by display name lowercased with Locale.ROOT, and filled only in the static block. Ids
     * are not keys, so two entries could share an id, but a second entry with the same name would
     * overwrite the first.
     */
    private static final Map<String, TechniqueData> TECHNIQUES = new HashMap<>();

    static {
        // JJC core (used by PlayerCurseTechnique)
        register(new TechniqueData(0,  "Non Sorcerer",      null,        null, null, null));
        // Sukuna is the only entry with a GT2 name and power values; every other entry passes
        // nulls, so setting it leaves those player fields as they already were.
        register(new TechniqueData(1,  "Sukuna",            "Shrine",    600.0, 200.0, 200.0));
        register(new TechniqueData(2,  "Gojo",              null,        null, null, null));
        register(new TechniqueData(3,  "Toge Inumaki",      null,        null, null, null));
        register(new TechniqueData(30, "Miguel",            null,        null, null, null));
        register(new TechniqueData(35, "Junpei",            null,        null, null, null));
        register(new TechniqueData(10, "Choso BM",          null,        null, null, null));
        register(new TechniqueData(16, "Mahoraga",          null,        null, null, null));
        register(new TechniqueData(41, "Kaori Itadori",     null,        null, null, null));
        register(new TechniqueData(29, "Hakari",            null,        null, null, null));
        register(new TechniqueData(21, "Yuji",              null,        null, null, null));
        register(new TechniqueData(6,  "Megumi",            null,        null, null, null));
        register(new TechniqueData(34, "Nobara",            null,        null, null, null));
        // Negative ids are allowed; verify compares exactly with Double.compare, so -1 must read
        // back as -1.0.
        register(new TechniqueData(-1, "Maki",              null,        null, null, null));
        register(new TechniqueData(5,  "Yuta",              null,        null, null, null));
        register(new TechniqueData(33, "Yaga",              null,        null, null, null));
        register(new TechniqueData(36, "Momo",              null,        null, null, null));
        register(new TechniqueData(13, "Nanami",            null,        null, null, null));
        register(new TechniqueData(40, "Ino",               null,        null, null, null));
        register(new TechniqueData(11, "Mei Mei",           null,        null, null, null));
        register(new TechniqueData(31, "Kusakabe",          null,        null, null, null));
        register(new TechniqueData(9,  "Yuki",              null,        null, null, null));
        register(new TechniqueData(46, "Ranta",             null,        null, null, null));
        register(new TechniqueData(32, "Chojuro Zenin",     null,        null, null, null));
        register(new TechniqueData(26, "Ogi Zenin",         null,        null, null, null));
        register(new TechniqueData(22, "Jinichi Zenin",     null,        null, null, null));
        register(new TechniqueData(19, "Naoya Zenin",       null,        null, null, null));
        register(new TechniqueData(17, "Takaba",            null,        null, null, null));
        register(new TechniqueData(45, "Iori Hazenoki",     null,        null, null, null));
        register(new TechniqueData(44, "Reggie Star",       null,        null, null, null));
        register(new TechniqueData(27, "Higuruma",          null,        null, null, null));
        register(new TechniqueData(7,  "Kashimo",           null,        null, null, null));
        register(new TechniqueData(37, "Dhruv",             null,        null, null, null));
        register(new TechniqueData(23, "Kurourushi",        null,        null, null, null));
        register(new TechniqueData(38, "Uro",               null,        null, null, null));
        register(new TechniqueData(12, "Ryu",               null,        null, null, null));
        register(new TechniqueData(39, "Yorozu",            null,        null, null, null));
        register(new TechniqueData(24, "Uruame",            null,        null, null, null));
        register(new TechniqueData(18, "Geto",              null,        null, null, null));
        register(new TechniqueData(14, "Hanami",            null,        null, null, null));
        register(new TechniqueData(8,  "Dagon",             null,        null, null, null));
        register(new TechniqueData(4,  "Jogo",              null,        null, null, null));
        register(new TechniqueData(15, "Mahito",            null,        null, null, null));
        register(new TechniqueData(25, "SmallPox Deity",    null,        null, null, null));
        register(new TechniqueData(47, "Crystal Curse",     null,        null, null, null));
        register(new TechniqueData(43, "Rozetsu",           null,        null, null, null));
    }

    /**
     * Locale.ROOT keeps the key independent of the server's default locale, so the same display
     * name always yields the same key.
     */
    private static void register(TechniqueData data) {
        TECHNIQUES.put(data.displayName().toLowerCase(Locale.ROOT), data);
    }

    /**
     * Trims and lowercases the same way the keys were built, so " mei MEI " finds the Mei Mei
     * entry; null input and unknown names both give null. raw() data is never registered, so the
     * name Raw does not resolve.
     */
    public static TechniqueData getTechniqueData(String name) {
        if (name == null) return null;
        return TECHNIQUES.get(name.trim().toLowerCase(Locale.ROOT));
    }

    public static boolean setTechnique(ServerPlayer player, TechniqueData data) {
        try {
            // The whole player is serialized, so fields other than the technique ones are loaded
            // back from this same snapshot.
            CompoundTag root = player.serializeNBT();
            applyTechnique(root, data);
            player.deserializeNBT(root);

            // The check reads back through a fresh serialize; if the technique keys did not stick,
            // the same edits are applied to a tag filled by the second save call and loaded with
            // its matching load call.
            if (!verify(player, data.id())) {
                CompoundTag fallback = new CompoundTag();
                player.m_20240_(fallback);
                applyTechnique(fallback, data);
                player.m_20258_(fallback);
            }

            // postUpdate runs whichever path was taken, and the final verify alone decides the
            // result, so false can mean neither write stuck.
            postUpdate(player);
            return verify(player, data.id());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the id to both technique slots because verify requires both to match. Power values
     * and the GT2 name are written only when non-null, otherwise the existing values stay.
     */
    private static void applyTechnique(CompoundTag root, TechniqueData data) {
        CompoundTag forgeCaps = root.m_128469_("ForgeCaps");
        CompoundTag jjc = forgeCaps.m_128469_(JJC_CAP);

        jjc.m_128347_("PlayerCurseTechnique", data.id());
        jjc.m_128347_("PlayerCurseTechnique2", data.id()); // sync alt slot

        if (data.cursePower() != null)
            jjc.m_128347_("PlayerCursePower", data.cursePower());
        if (data.cursePowerFormer() != null)
            jjc.m_128347_("PlayerCursePowerFormer", data.cursePowerFormer());
        if (data.cursePowerMax() != null)
            jjc.m_128347_("PlayerCursePowerMAX", data.cursePowerMax());

        // Putting jjc back, then gt2, and finally forgeCaps into root makes root carry the edits
        // whether or not each looked-up compound was already stored in its parent.
        forgeCaps.m_128365_(JJC_CAP, jjc);

        // Sync optionnelle GT2
        CompoundTag gt2 = forgeCaps.m_128469_(GT2_CAP);
        // For data without a GT2 name, this compound is only stored back unchanged.
        if (data.gt2TechniqueName() != null)
            gt2.m_128359_("CursedTechniqueName", data.gt2TechniqueName());
        forgeCaps.m_128365_(GT2_CAP, gt2);

        root.m_128365_("ForgeCaps", forgeCaps);
    }

    /**
     * Missing numeric keys print as NaN and a missing GT2 name as empty quotes, so an absent field
     * is told apart from a stored 0.0. After setting Sukuna the line shows
     * PlayerCurseTechnique=1.0, PlayerCursePower=600.0, PlayerCursePowerFormer=200.0,
     * PlayerCursePowerMAX=200.0 and GT2 CursedTechniqueName="Shrine".
     */
    public static String describePlayerTechnique(ServerPlayer player) {
        CompoundTag root = player.serializeNBT();
        CompoundTag forgeCaps = root.m_128469_("ForgeCaps");
        CompoundTag jjc = forgeCaps.m_128469_(JJC_CAP);
        CompoundTag gt2 = forgeCaps.m_128469_(GT2_CAP);

        double technique = jjc.m_128441_("PlayerCurseTechnique") ? jjc.m_128459_("PlayerCurseTechnique") : Double.NaN;
        double technique2 = jjc.m_128441_("PlayerCurseTechnique2") ? jjc.m_128459_("PlayerCurseTechnique2") : Double.NaN;
        double power = jjc.m_128441_("PlayerCursePower") ? jjc.m_128459_("PlayerCursePower") : Double.NaN;
        double powerFormer = jjc.m_128441_("PlayerCursePowerFormer") ? jjc.m_128459_("PlayerCursePowerFormer") : Double.NaN;
        double powerMax = jjc.m_128441_("PlayerCursePowerMAX") ? jjc.m_128459_("PlayerCursePowerMAX") : Double.NaN;
        String gt2Name = gt2.m_128441_("CursedTechniqueName") ? gt2.m_128461_("CursedTechniqueName") : "";

        return player.m_36316_().getName()
                + " -> PlayerCurseTechnique=" + technique
                + ", PlayerCurseTechnique2=" + technique2
                + ", PlayerCursePower=" + power
                + ", PlayerCursePowerFormer=" + powerFormer
                + ", PlayerCursePowerMAX=" + powerMax
                + ", GT2 CursedTechniqueName=\"" + gt2Name + "\"";
    }

    /**
     * True only when both slots exist and each equals techniqueId under Double.compare, which is
     * exact: a stored 1.0 matches id 1, but 1.0000001 does not.
     */
    private static boolean verify(ServerPlayer player, double techniqueId) {
        CompoundTag root = player.serializeNBT();
        CompoundTag forgeCaps = root.m_128469_("ForgeCaps");
        CompoundTag jjc = forgeCaps.m_128469_(JJC_CAP);

        if (!jjc.m_128441_("PlayerCurseTechnique") || !jjc.m_128441_("PlayerCurseTechnique2")) {
            return false;
        }

        return Double.compare(jjc.m_128459_("PlayerCurseTechnique"), techniqueId) == 0
                && Double.compare(jjc.m_128459_("PlayerCurseTechnique2"), techniqueId) == 0;
    }

    /**
     * Called once after either write path and before the final verify; it takes nothing from the
     * technique data, only the player.
     */
    private static void postUpdate(ServerPlayer player) {
        player.f_36095_.m_38946_();
        player.f_36096_.m_38946_();
        player.m_6885_();
        player.m_6210_();
    }

    /**
     * id is a double because the technique keys are stored and compared as doubles. The power
     * fields are boxed and, like gt2TechniqueName, null means leave that field as it is.
     */
    public record TechniqueData(
            double id,
            String displayName,
            String gt2TechniqueName,
            Double cursePower,
            Double cursePowerFormer,
            Double cursePowerMax
    ) {
        /**
         * Serves numeric ids from settechniquevalue: only the id is written, and the name Raw is a
         * label that is never a TECHNIQUES key.
         */
        public static TechniqueData raw(double value) {
            return new TechniqueData(value, "Raw", null, null, null, null);
        }
    }
}

/*
 * Keeps the mod's team registry and player-to-team assignments in two hash maps, and converts them
 * to and from a tagged compound with "Teams" and "PlayerTeams" sections. Static get obtains the
 * shared instance from the level, supplying the no-argument constructor and load as factories
 * under a fixed key. Every mutator calls method_80 after changing the maps. Teams are keyed by
 * name and a player's entry stores only that name string, so the two maps are linked solely by
 * matching strings.
 */
package com.example;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class TeamSavedData extends class_18 {

    /**
     * Public, mutable team record; registerTeam stores a name equal to its map key, but load takes
     * the name from the stored "Name" entry, so the two can differ if the saved data does.
     */
    public static class TeamInfo {
        public String name;
        public UUID owner;
        public int color;
        public int secondaryColor;
        public String abbreviation;

        public TeamInfo(String name, UUID owner, int color, int secondaryColor, String abbreviation) {
            this.name = name;
            this.owner = owner;
            this.color = color;
            this.secondaryColor = secondaryColor;
            this.abbreviation = abbreviation;
        }
    }

    /**
     * Team name to its info; a HashMap, so getAllTeams has no defined order.
     */
    private final Map<String, TeamInfo> teams = new HashMap<>();
    /**
     * Player UUID to team name; nothing here checks the name against teams, so an entry can name a
     * team that is not registered.
     */
    private final Map<UUID, String> playerTeams = new HashMap<>();

    public static TeamSavedData load(class_2487 tag, class_7225.class_7874 registries) {
        TeamSavedData data = new TeamSavedData();

        class_2487 teamsTag = tag.method_10562("Teams");
        for (String key : teamsTag.method_10541()) {
            class_2487 t = teamsTag.method_10562(key);
            String tName = t.method_10558("Name");
            UUID owner = t.method_25926("Owner");
            // Absent keys fall back to 0xFF5555, 0xFFFFFF and "TEAM", so an entry holding only
            // Name and Owner still loads.
            int color = t.method_10545("Color") ? t.method_10550("Color") : 0xFF5555;
            int secondaryColor = t.method_10545("SecondaryColor") ? t.method_10550("SecondaryColor") : 0xFFFFFF;
            String abbreviation = t.method_10545("Abbreviation") ? t.method_10558("Abbreviation") : "TEAM";
            data.teams.put(key, new TeamInfo(tName, owner, color, secondaryColor, abbreviation));
        }

        // "PlayerTeams" is optional when reading, though method_75 always writes it.
        if (tag.method_10545("PlayerTeams")) {
            class_2487 playersTag = tag.method_10562("PlayerTeams");
            for (String uuidStr : playersTag.method_10541()) {
                // UUID.fromString throws IllegalArgumentException on a key not in UUID form, which
                // aborts the whole load.
                data.playerTeams.put(UUID.fromString(uuidStr), playersTag.method_10558(uuidStr));
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2487 teamsTag = new class_2487();
        for (Map.Entry<String, TeamInfo> entry : teams.entrySet()) {
            class_2487 t = new class_2487();
            t.method_10582("Name", entry.getValue().name);
            t.method_25927("Owner", entry.getValue().owner);
            t.method_10569("Color", entry.getValue().color);
            t.method_10569("SecondaryColor", entry.getValue().secondaryColor);
            t.method_10582("Abbreviation", entry.getValue().abbreviation);
            teamsTag.method_10566(entry.getKey(), t);
        }
        tag.method_10566("Teams", teamsTag);

        class_2487 playersTag = new class_2487();
        for (Map.Entry<UUID, String> entry : playerTeams.entrySet()) {
            playersTag.method_10582(entry.getKey().toString(), entry.getValue());
        }
        tag.method_10566("PlayerTeams", playersTag);

        return tag;
    }

    public boolean isTeamRegistered(String name) {
        return teams.containsKey(name);
    }

    public UUID getOwner(String name) {
        TeamInfo info = teams.get(name);
        return info != null ? info.owner : null;
    }

    public TeamInfo getTeam(String name) {
        return teams.get(name);
    }

    public void registerTeam(String name, UUID owner, int color, int secondaryColor, String abbreviation) {
        teams.put(name, new TeamInfo(name, owner, color, secondaryColor, abbreviation));
        this.method_80();
    }

    public void unregisterTeam(String name) {
        teams.remove(name);
        // Also drops every player assigned to the removed team, so getPlayerTeam returns "" for
        // them afterwards.
        playerTeams.entrySet().removeIf(entry -> entry.getValue().equals(name));
        this.method_80();
    }

    public String getPlayerTeam(UUID playerUuid) {
        // Never returns null: an unassigned player yields "", and setPlayerTeam treats "" as
        // removal, so the two round-trip.
        return playerTeams.getOrDefault(playerUuid, "");
    }

    public void setPlayerTeam(UUID playerUuid, String teamName) {
        if (teamName == null || teamName.isEmpty()) {
            playerTeams.remove(playerUuid);
        } else {
            playerTeams.put(playerUuid, teamName);
        }
        this.method_80();
    }

    public Set<String> getAllTeams() {
        // A HashMap key set is a live view, so removing from it removes teams without method_80
        // being called.
        return teams.keySet();
    }

    public void clearAll() {
        teams.clear();
        playerTeams.clear();
        this.method_80();
    }

    /**
     * The string is the lookup key for this data, so renaming it makes get look up a different
     * entry.
     */
    public static TeamSavedData get(class_3218 level) {
        return (TeamSavedData) level.method_8503().method_30002().method_17983().method_17924(
            new class_18.class_8645(TeamSavedData::new, TeamSavedData::load, null),
            "mod_futbol_mayonesa_teams"
        );
    }
}

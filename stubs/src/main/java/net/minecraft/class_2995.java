// Stand-in for Minecraft's ServerScoreboard, saved with the world as data "scoreboard".
package net.minecraft;

public class class_2995 extends class_269 {
    final State state = new State();

    public class State extends class_18 {
        public class_2995 scoreboard() {
            return class_2995.this;
        }

        @Override
        public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
            for (class_268 team : teams.values()) {
                class_2487 t = new class_2487();
                // Saves only each team's prefix as plain text, its colour and its members, so
                // prefix formatting is lost, where Minecraft also keeps scores, objectives and
                // other team settings.
                t.method_10582("Prefix", team.getPrefix().getString());
                if (team.getColor() != null) t.method_10582("Color", team.getColor().name());
                class_2499 members = new class_2499();
                members.addAll(team.members);
                t.method_10566("Members", members);
                nbt.method_10566(team.getName(), t);
            }
            return nbt;
        }
    }

    @Override
    protected void changed() {
        state.method_80();
    }

    public static class_18.class_8645 type() {
        return new class_18.class_8645(() -> new class_2995().state, class_2995::load, null);
    }

    private static class_18 load(class_2487 nbt, class_7225.class_7874 registries) {
        class_2995 scoreboard = new class_2995();
        for (String name : nbt.method_10541()) {
            class_2487 t = nbt.method_10562(name);
            class_268 team = scoreboard.method_1171(name);
            team.method_1138(class_2561.method_43470(t.method_10558("Prefix")));
            if (t.method_10545("Color")) team.method_1141(class_124.valueOf(t.method_10558("Color")));
            for (Object member : t.getList("Members")) team.members.add((String) member);
        }
        return scoreboard.state;
    }
}

// Stand-in for Minecraft's Scoreboard: teams and their members.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    protected final Map<String, class_268> teams = new LinkedHashMap<>();

    protected void changed() {
    }

    public class_268 method_1153(String name) { return teams.get(name); }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("El equipo " + name + " ya existe");
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        changed();
        return team;
    }

    public void method_1191(class_268 team) {
        teams.remove(team.getName());
        changed();
    }

    public class_268 method_1164(String holder) {
        for (class_268 t : teams.values()) if (t.members.contains(holder)) return t;
        return null;
    }

    public boolean method_1172(String holder, class_268 team) {
        class_268 current = method_1164(holder);
        if (current != null) current.members.remove(holder);
        team.members.add(holder);
        changed();
        return true;
    }

    public void method_1157(String holder, class_268 team) {
        if (method_1164(holder) != team) throw new IllegalStateException(holder + " no está en " + team.getName());
        team.members.remove(holder);
        changed();
    }
}

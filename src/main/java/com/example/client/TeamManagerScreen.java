/*
 * Shows a centred 320x210 club panel. The left half shows the player's current club and up to four
 * server clubs from parallel lists; the right half holds name and abbreviation boxes plus primary
 * and secondary colour palettes taken from ExampleMod.TeamColor. Clicking a club row copies its
 * name and abbreviation into the boxes, and clicking a swatch changes a selected index. The action
 * buttons send a TeamActionPayload with a numeric action code. method_25426, method_25394 and
 * method_25402 each recompute the same panel origin and offsets, so a layout change must be made
 * in all three to keep clicks matching what is drawn.
 */
package com.example.client;

import com.example.ExampleMod;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TeamManagerScreen extends class_437 {

    /**
     * availableTeams, colors, secondaryColors and abbreviations are all read by the same index, so
     * the last three must be at least as long as the first.
     */
    private final List<String> availableTeams;
    private final List<Integer> colors;
    private final List<Integer> secondaryColors;
    private final List<String> abbreviations;
    /**
     * May be null or empty, in which case Ninguno is shown; it is compared exactly, with case,
     * against availableTeams to find the prefix.
     */
    private final String currentTeam;

    private class_342 teamNameBox;
    private class_342 abbrevBox;

    /**
     * Both indexes point into TeamColor.values(); the default of 7 needs at least eight colours,
     * because the Create button reads values()[selectedSecondaryIndex] directly.
     */
    private int selectedPrimaryIndex = 0;
    private int selectedSecondaryIndex = 7;

    public TeamManagerScreen(List<String> availableTeams, List<Integer> colors, List<Integer> secondaryColors, List<String> abbreviations, String currentTeam) {
        super(class_2561.method_43470("Gestor de Clubes"));
        this.availableTeams = availableTeams;
        this.colors = colors;
        this.secondaryColors = secondaryColors;
        this.abbreviations = abbreviations;
        this.currentTeam = currentTeam;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int panelWidth = 320;
        int panelHeight = 210;
        // Centred origin: for example a 854x480 scaled screen gives x = (854-320)/2 = 267 and y =
        // (480-210)/2 = 135.
        int x = (this.field_22789 - panelWidth) / 2;
        int y = (this.field_22790 - panelHeight) / 2;

        // CAMPOS DE TEXTO DERECHOS
        this.teamNameBox = new class_342(this.field_22793, x + 165, y + 25, 140, 18, class_2561.method_43470("Nombre del Club"));
        // Typed input is capped at 16 characters for the name and at 4 for the abbreviation below.
        this.teamNameBox.method_1880(16);
        this.method_37063(teamNameBox);

        this.abbrevBox = new class_342(this.field_22793, x + 165, y + 60, 60, 18, class_2561.method_43470("SIGLA"));
        this.abbrevBox.method_1880(4);
        this.method_37063(abbrevBox);

        // BOTONES DE ACCIÓN
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Crear Club"), button -> {
            // The name is trimmed, and the abbreviation is trimmed and upper-cased, so " rm " is
            // sent as "RM".
            String name = teamNameBox.method_1882().trim();
            String abbrev = abbrevBox.method_1882().trim().toUpperCase();
            // Colours are sent as RGB values, not as palette indexes.
            int pColor = ExampleMod.TeamColor.values()[selectedPrimaryIndex].rgb;
            int sColor = ExampleMod.TeamColor.values()[selectedSecondaryIndex].rgb;
            // Nothing is sent unless both name and abbreviation are non-empty.
            if (!name.isEmpty() && !abbrev.isEmpty()) {
                // Action code 1. Codes 2, 3 and 4 below go with the Unirse, Salir del Club and
                // Disolver Club buttons, and fields they don't use are sent as empty strings and
                // zeros.
                ClientPlayNetworking.send(new ExampleMod.TeamActionPayload(1, name, abbrev, pColor, sColor));
            }
        }).method_46434(x + 165, y + 145, 140, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Unirse"), button -> {
            String name = teamNameBox.method_1882().trim();
            if (!name.isEmpty()) {
                ClientPlayNetworking.send(new ExampleMod.TeamActionPayload(2, name, "", 0, 0));
            }
        }).method_46434(x + 165, y + 165, 140, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Salir del Club"), button -> {
            // Reads nothing from the text boxes, so it sends whatever the boxes hold without any
            // check.
            ClientPlayNetworking.send(new ExampleMod.TeamActionPayload(3, "", "", 0, 0));
        }).method_46434(x + 15, y + panelHeight - 35, 130, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Disolver Club"), button -> {
            String name = teamNameBox.method_1882().trim();
            if (!name.isEmpty()) {
                ClientPlayNetworking.send(new ExampleMod.TeamActionPayload(4, name, "", 0, 0));
            }
        }).method_46434(x + 15, y + panelHeight - 55, 130, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cerrar"), button -> {
            this.method_25419();
        }).method_46434(x + 165, y + 185, 140, 18).method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // El fondo lo pinta method_25394 antes del panel; el de la pantalla base lo taparía
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A full-screen dim with alpha 0xCC is drawn first; the opaque panel then covers its
        // middle.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC050505);

        int panelWidth = 320;
        int panelHeight = 210;
        int x = (this.field_22789 - panelWidth) / 2;
        int y = (this.field_22790 - panelHeight) / 2;

        // PANEL PRINCIPAL DIVIDIDO (IZQUIERDA INFO, DERECHA CREAR)
        context.method_25294(x, y, x + panelWidth, y + panelHeight, 0xFF141619);
        context.method_49601(x, y, panelWidth, panelHeight, 0xFF31353C); // Borde del panel

        // Divisor sutil en línea vertical
        context.method_25294(x + 155, y + 10, x + 156, y + panelHeight - 10, 0x44FFFFFF);

        // --- LADO IZQUIERDO: INFO, CLUBES Y COLOR MANGAS ---
        context.method_51433(this.field_22793, "§eMI ESTADO ACTUAL", x + 15, y + 15, 0xFFFFFF, false);
        String displayClub = (currentTeam == null || currentTeam.isEmpty()) ? "Ninguno" : currentTeam;
        context.method_51433(this.field_22793, "§7Club: §b" + displayClub, x + 15, y + 30, 0xFFFFFF, false);

        // Mostrar Prefijo si tiene equipo
        String curAbbrev = "";
        int curColor = 0xFFFFFF;
        // Linear search for the current club; when nothing matches, curAbbrev stays empty and the
        // prefix line is skipped.
        for(int i = 0; i < availableTeams.size(); i++) {
            if (availableTeams.get(i).equals(currentTeam)) {
                curAbbrev = abbreviations.get(i);
                curColor = colors.get(i);
                break;
            }
        }
        if (!curAbbrev.isEmpty()) {
            context.method_51433(this.field_22793, "§7Prefijo: [" + curAbbrev + "] " + class_310.method_1551().field_1724.method_5820(), x + 15, y + 42, curColor, false);
        }

        context.method_51433(this.field_22793, "§aCLUBES DEL SERVIDOR", x + 15, y + 65, 0xFFFFFF, false);
        int listY = y + 80;
        int maxShown = 4; // Se muestran como máximo 4 clubes

        // Draws at most four rows, 14 px apart. With six clubs, rows 0 to 3 are drawn and the
        // fifth slot shows "... y 2 más".
        for (int i = 0; i < availableTeams.size(); i++) {
            if (i >= maxShown) {
                context.method_51433(this.field_22793, "§7... y " + (availableTeams.size() - maxShown) + " más", x + 15, listY, 0x888888, false);
                break;
            }
            String tName = availableTeams.get(i);
            String ab = abbreviations.get(i);
            int primary = colors.get(i);
            int sec = secondaryColors.get(i);
            // The highlight follows the name box text, compared ignoring case and surrounding
            // spaces, so typing a name by hand also marks its row.
            boolean isSelected = tName.equalsIgnoreCase(teamNameBox.method_1882().trim());

            if (isSelected) {
                context.method_25294(x + 12, listY - 2, x + 150, listY + 10, 0x22FFFFFF);
                context.method_51433(this.field_22793, "§e▶ §f[" + ab + "] " + tName, x + 15, listY, primary, false);
            } else {
                context.method_51433(this.field_22793, "• [" + ab + "] " + tName, x + 15, listY, primary, false);
            }
            // Indicador de color secundario
            context.method_25294(x + 140, listY + 1, x + 146, listY + 7, 0xFF000000 | sec);
            listY += 14;
        }

        // --- LADO DERECHO: CAMPOS DE CREACIÓN ---
        context.method_51433(this.field_22793, "Nombre del Club:", x + 165, y + 15, 0xAAAAAA, false);
        context.method_51433(this.field_22793, "Prefijo (Sigla):", x + 165, y + 50, 0xAAAAAA, false);

        // Fila de selección PRIMARIA
        context.method_51433(this.field_22793, "Color Primario:", x + 165, y + 82, 0xAAAAAA, false);
        int paletteX = x + 165;
        int paletteY = y + 92;
        ExampleMod.TeamColor[] colorsArray = ExampleMod.TeamColor.values();
        for (int i = 0; i < colorsArray.length; i++) {
            // Swatches are 11 px wide on a 14 px step, leaving a 3 px gap; the selection frame
            // sits one pixel outside each swatch at 13x13.
            int cx = paletteX + (i * 14);
            context.method_25294(cx, paletteY, cx + 11, paletteY + 11, 0xFF000000 | colorsArray[i].rgb);
            // Marco selección
            if (selectedPrimaryIndex == i) context.method_49601(cx - 1, paletteY - 1, 13, 13, 0xFFFFFF00);
        }

        // Fila de selección SECUNDARIA (Mangas)
        context.method_51433(this.field_22793, "Color Secundario (Mangas):", x + 165, y + 110, 0xAAAAAA, false);
        int paletteSecY = y + 120;
        // Same colours and x positions as the primary row, 28 px lower; method_25402 hit-tests
        // these same rectangles.
        for (int i = 0; i < colorsArray.length; i++) {
            int cx = paletteX + (i * 14);
            context.method_25294(cx, paletteSecY, cx + 11, paletteSecY + 11, 0xFF000000 | colorsArray[i].rgb);
            if (selectedSecondaryIndex == i) context.method_49601(cx - 1, paletteSecY - 1, 13, 13, 0xFFFFFF00);
        }

        // Widgets are drawn last, so the text boxes and buttons sit on top of the panel fill.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int panelWidth = 320;
        int x = (this.field_22789 - panelWidth) / 2;
        int y = (this.field_22790 - 210) / 2;

        int paletteX = x + 165;
        int palettePrimaryY = y + 92;
        int paletteSecY = y + 120;

        // Click en las paletas de color
        ExampleMod.TeamColor[] colorsArray = ExampleMod.TeamColor.values();
        // Bounds are inclusive, so each swatch's hit area covers 12 px, cx to cx+11. Both palettes
        // share x positions, and rows at 92 and 120 don't overlap, so at most one test can match a
        // click.
        for (int i = 0; i < colorsArray.length; i++) {
            int cx = paletteX + (i * 14);
            if (mouseX >= cx && mouseX <= cx + 11 && mouseY >= palettePrimaryY && mouseY <= palettePrimaryY + 11) {
                selectedPrimaryIndex = i;
                return true;
            }
            if (mouseX >= cx && mouseX <= cx + 11 && mouseY >= paletteSecY && mouseY <= paletteSecY + 11) {
                selectedSecondaryIndex = i;
                return true;
            }
        }

        // Click en la lista de clubes
        int startListY = y + 80;
        // Only the four drawn rows can be clicked; the overflow line cannot. Row hit boxes match
        // the highlight rectangle drawn in method_25394.
        for (int i = 0; i < availableTeams.size() && i < 4; i++) {
            int rowY = startListY + (i * 14);
            if (mouseX >= x + 12 && mouseX <= x + 150 && mouseY >= rowY - 2 && mouseY <= rowY + 11) {
                String clickedTeam = availableTeams.get(i);
                teamNameBox.method_1852(clickedTeam);
                abbrevBox.method_1852(abbreviations.get(i));
                // Plays a sound through the client's sound manager as feedback for the selection.
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                return true;
            }
        }
        // Clicks that miss the palettes and rows go to the base screen, which passes them on to
        // the text boxes and buttons.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

/*
 * Holds the football mod's tunable numbers as public static fields that other code reads directly,
 * and stores them as pretty-printed JSON in the Fabric config directory. load parses the file into
 * a ConfigData, whose field initializers snapshot the current statics. It then copies every field
 * back into the statics, rewrites the file through save and publishes the stamina maximum to
 * ExampleMod.MAX_STAMINA. save serializes a fresh ConfigData, so it writes whatever the statics
 * hold at that moment. Each static, its ConfigData mirror and its copy line in load must be kept
 * in step: a field missing from ConfigData is never written or read, and one missing from load is
 * written but its file value never reaches the static.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class FutbolConfig {
    /**
     * One shared instance with pretty printing, so the saved file is indented and readable for
     * hand editing; both load and save use it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initializes, so FabricLoader must already be available the
     * first time FutbolConfig is touched.
     */
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "futbol_mayonesa.json");

    // Stamina & Movement & Ticks
    public static double estaminaMaxima = 100.0;
    /**
     * These statics are the live values; the literals are only defaults until load copies the
     * file's values over them, and ConfigData's initializers snapshot whatever they hold when one
     * is built.
     */
    public static double estaminaCostoCorrer = 0.35;
    public static double estaminaCostoSalto = 22.0;
    public static double estaminaRecuperacionParado = 1.0;
    public static double estaminaRecuperacionCaminando = 0.5;
    /**
     * Tick counts are copied from the file as whatever integer it holds, zero or negative
     * included, with no range check in load.
     */
    public static int estaminaAgotadoSlownessTicks = 60;
    public static int estaminaAgotadoSlownessAmplifier = 2;
    public static int estaminaAgotadoCooldownTicks = 60;
    /**
     * The green default of 50 sits above the yellow default of 20; load does not enforce that
     * order, so a file can set them either way round.
     */
    public static double estaminaUmbralVerde = 50.0;
    public static double estaminaUmbralAmarillo = 20.0;
    public static double botinesVelocidadMaximaMult = 0.40;
    public static double botinesAceleracionMult = 0.02;
    public static double botinesDesaceleracionMult = 0.04;
    
    /**
     * Twelve per-action tick windows, each its own JSON key; a file that omits one keeps the value
     * the static already holds, not zero.
     */
    public static int ticksSinControlTiro = 12;
    public static int ticksSinControlPaseCorto = 14;
    public static int ticksSinControlSaqueCorto = 10;
    public static int ticksSinControlSaqueLargo = 12;
    public static int ticksSinControlDespejeMano = 12;
    public static int ticksSinControlCabeceo = 8;
    public static int ticksSinControlPechoRebote = 8;
    public static int ticksSinControlPechoControl = 3;
    public static int ticksSinControlDesviarPie = 5;
    public static int ticksSinControlMuroChoque = 15;
    public static int ticksSinControlEscape = 14;
    public static int ticksSinControlAdelantarBalon = 16;

    // Ball Physics
    public static double gravedadNormal = -0.0585;
    /**
     * Both gravity defaults are negative, the special one smaller in magnitude (-0.036 against
     * -0.0585).
     */
    public static double gravedadEspecial = -0.036;
    public static double friccionAire = 0.978;
    public static double friccionSuelo = 0.81;
    public static double friccionPared = 0.85;
    public static double velocidadMaxima = 1.72;
    public static double magnusMultiplicadorGlobal = 0.85;
    public static double magnusEspecialMultiplicador = 0.5;
    
    // Kicks
    public static double tiroFuerzaMin = 0.4;
    /**
     * The default kick range runs from 0.4 up to 1.958; load accepts a file that sets the maximum
     * below the minimum.
     */
    public static double tiroFuerzaMax = 1.958;
    public static double tiroEspecialMultiplicador = 1.15;
    public static double paseCortoFuerza = 0.8;
    public static int ticksTiroEspecialCarga = 50;
    public static int umbralPotenciaTiroFuerteMsg = 65;
    public static double flickVerticalSensibilidad = 0.035;
    public static double flickVerticalBase = 0.2;

    // Heading
    public static double cabeceoFuerzaMinima = 0.85;
    public static double cabeceoSpin = 0.0;
    public static double cabeceoInerciaJugadorMult = 0.30;
    public static double cabeceoEmpujeVerticalMinimo = 0.22;
    public static int cabeceoCooldownTicks = 8;

    // Chest
    public static double pechoControlVelocidadLimite = 0.9;
    public static double pechoControlAmortiguacionHorizontal = 0.2;
    public static double pechoControlAmortiguacionVertical = -0.15;
    public static int pechoCooldownTicks = 8;

    // Goalkeeper
    public static double arqueroSaqueCortoFuerza = 0.65;
    /**
     * The catch speed limit default of 1.0 is above the foot-deflection limit default of 0.6.
     */
    public static double arqueroSaqueLargoBase = 1.65;
    public static double arqueroDespejeFuerza = 1.25;
    public static double arqueroAtajarVelocidadLimite = 1.0;
    public static double arqueroDesviarPieVelocidadLimite = 0.6;
    /**
     * Expressed in degrees, unlike the speed limits and forces around it.
     */
    public static double giroBruscoLimiteGrados = 18.0;

    // Advanced Actions
    public static double adelantarBalonFuerzaHorizontal = 0.74;
    public static double adelantarBalonFuerzaVertical = 0.075;
    public static double barridaFuerzaBase = 1.05;

    // COSTOS DE ESTAMINA
    public static float estaminaCostoTiroFuerte = 25.0f;
    /**
     * Stamina costs are floats while the other tunables are doubles or ints, so ConfigData mirrors
     * them as floats and a JSON value is narrowed to float precision when read.
     */
    public static float estaminaCostoPase = 5.0f;
    public static float estaminaCostoSaqueCorto = 6.0f;
    public static float estaminaCostoSaqueLargo = 12.0f;
    public static float estaminaCostoDespejeMano = 8.0f;
    public static float estaminaCostoBarrida = 35.0f;
    public static float estaminaCostoAtajar = 10.0f;
    public static float estaminaCostoDesvioArqueroFuerte = 15.0f;
    public static float estaminaCostoDesviarPie = 10.0f;
    public static float estaminaCostoDesviarPecho = 8.0f;
    public static float estaminaCostoControlPecho = 5.0f;
    public static float estaminaCostoCabezazo = 12.0f;
    public static float estaminaCostoRobar = 10.0f;

    /**
     * Serialization mirror of the statics: each field is initialized from the matching static at
     * construction, so new ConfigData() captures the current live values, and Gson, building it
     * through the implicit no-argument constructor, leaves any key absent from the file at that
     * captured value. Field names are the JSON keys, so renaming one makes existing files' old key
     * be ignored and then dropped on the next save.
     */
    public static class ConfigData {
        public double estaminaMaxima = FutbolConfig.estaminaMaxima;
        public double estaminaCostoCorrer = FutbolConfig.estaminaCostoCorrer;
        public double estaminaCostoSalto = FutbolConfig.estaminaCostoSalto;
        public double estaminaRecuperacionParado = FutbolConfig.estaminaRecuperacionParado;
        public double estaminaRecuperacionCaminando = FutbolConfig.estaminaRecuperacionCaminando;
        public int estaminaAgotadoSlownessTicks = FutbolConfig.estaminaAgotadoSlownessTicks;
        public int estaminaAgotadoSlownessAmplifier = FutbolConfig.estaminaAgotadoSlownessAmplifier;
        public int estaminaAgotadoCooldownTicks = FutbolConfig.estaminaAgotadoCooldownTicks;
        public double estaminaUmbralVerde = FutbolConfig.estaminaUmbralVerde;
        public double estaminaUmbralAmarillo = FutbolConfig.estaminaUmbralAmarillo;
        public double botinesVelocidadMaximaMult = FutbolConfig.botinesVelocidadMaximaMult;
        public double botinesAceleracionMult = FutbolConfig.botinesAceleracionMult;
        public double botinesDesaceleracionMult = FutbolConfig.botinesDesaceleracionMult;
        
        /**
         * These are int fields, so a decimal such as 12.5 under one of these keys makes Gson throw
         * while parsing, sending load to its catch.
         */
        public int ticksSinControlTiro = FutbolConfig.ticksSinControlTiro;
        public int ticksSinControlPaseCorto = FutbolConfig.ticksSinControlPaseCorto;
        public int ticksSinControlSaqueCorto = FutbolConfig.ticksSinControlSaqueCorto;
        public int ticksSinControlSaqueLargo = FutbolConfig.ticksSinControlSaqueLargo;
        public int ticksSinControlDespejeMano = FutbolConfig.ticksSinControlDespejeMano;
        public int ticksSinControlCabeceo = FutbolConfig.ticksSinControlCabeceo;
        public int ticksSinControlPechoRebote = FutbolConfig.ticksSinControlPechoRebote;
        public int ticksSinControlPechoControl = FutbolConfig.ticksSinControlPechoControl;
        public int ticksSinControlDesviarPie = FutbolConfig.ticksSinControlDesviarPie;
        public int ticksSinControlMuroChoque = FutbolConfig.ticksSinControlMuroChoque;
        public int ticksSinControlEscape = FutbolConfig.ticksSinControlEscape;
        public int ticksSinControlAdelantarBalon = FutbolConfig.ticksSinControlAdelantarBalon;

        public double gravedadNormal = FutbolConfig.gravedadNormal;
        public double gravedadEspecial = FutbolConfig.gravedadEspecial;
        public double friccionAire = FutbolConfig.friccionAire;
        public double friccionSuelo = FutbolConfig.friccionSuelo;
        public double friccionPared = FutbolConfig.friccionPared;
        public double velocidadMaxima = FutbolConfig.velocidadMaxima;
        public double magnusMultiplicadorGlobal = FutbolConfig.magnusMultiplicadorGlobal;
        public double magnusEspecialMultiplicador = FutbolConfig.magnusEspecialMultiplicador;
        public double tiroFuerzaMin = FutbolConfig.tiroFuerzaMin;
        public double tiroFuerzaMax = FutbolConfig.tiroFuerzaMax;
        public double tiroEspecialMultiplicador = FutbolConfig.tiroEspecialMultiplicador;
        public double paseCortoFuerza = FutbolConfig.paseCortoFuerza;
        public int ticksTiroEspecialCarga = FutbolConfig.ticksTiroEspecialCarga;
        public int umbralPotenciaTiroFuerteMsg = FutbolConfig.umbralPotenciaTiroFuerteMsg;
        public double flickVerticalSensibilidad = FutbolConfig.flickVerticalSensibilidad;
        public double flickVerticalBase = FutbolConfig.flickVerticalBase;
        
        public double cabeceoFuerzaMinima = FutbolConfig.cabeceoFuerzaMinima;
        public double cabeceoSpin = FutbolConfig.cabeceoSpin;
        public double cabeceoInerciaJugadorMult = FutbolConfig.cabeceoInerciaJugadorMult;
        public double cabeceoEmpujeVerticalMinimo = FutbolConfig.cabeceoEmpujeVerticalMinimo;
        public int cabeceoCooldownTicks = FutbolConfig.cabeceoCooldownTicks;

        public double pechoControlVelocidadLimite = FutbolConfig.pechoControlVelocidadLimite;
        public double pechoControlAmortiguacionHorizontal = FutbolConfig.pechoControlAmortiguacionHorizontal;
        public double pechoControlAmortiguacionVertical = FutbolConfig.pechoControlAmortiguacionVertical;
        public int pechoCooldownTicks = FutbolConfig.pechoCooldownTicks;

        public double arqueroSaqueCortoFuerza = FutbolConfig.arqueroSaqueCortoFuerza;
        public double arqueroSaqueLargoBase = FutbolConfig.arqueroSaqueLargoBase;
        public double arqueroDespejeFuerza = FutbolConfig.arqueroDespejeFuerza;
        public double arqueroAtajarVelocidadLimite = FutbolConfig.arqueroAtajarVelocidadLimite;
        public double arqueroDesviarPieVelocidadLimite = FutbolConfig.arqueroDesviarPieVelocidadLimite;
        public double giroBruscoLimiteGrados = FutbolConfig.giroBruscoLimiteGrados;

        public double adelantarBalonFuerzaHorizontal = FutbolConfig.adelantarBalonFuerzaHorizontal;
        public double adelantarBalonFuerzaVertical = FutbolConfig.adelantarBalonFuerzaVertical;
        public double barridaFuerzaBase = FutbolConfig.barridaFuerzaBase;

        /**
         * Declared float to match the statics, so load's assignments need no cast.
         */
        public float estaminaCostoTiroFuerte = FutbolConfig.estaminaCostoTiroFuerte;
        public float estaminaCostoPase = FutbolConfig.estaminaCostoPase;
        public float estaminaCostoSaqueCorto = FutbolConfig.estaminaCostoSaqueCorto;
        public float estaminaCostoSaqueLargo = FutbolConfig.estaminaCostoSaqueLargo;
        public float estaminaCostoDespejeMano = FutbolConfig.estaminaCostoDespejeMano;
        public float estaminaCostoBarrida = FutbolConfig.estaminaCostoBarrida;
        public float estaminaCostoAtajar = FutbolConfig.estaminaCostoAtajar;
        public float estaminaCostoDesvioArqueroFuerte = FutbolConfig.estaminaCostoDesvioArqueroFuerte;
        public float estaminaCostoDesviarPie = FutbolConfig.estaminaCostoDesviarPie;
        public float estaminaCostoDesviarPecho = FutbolConfig.estaminaCostoDesviarPecho;
        public float estaminaCostoControlPecho = FutbolConfig.estaminaCostoControlPecho;
        public float estaminaCostoCabezazo = FutbolConfig.estaminaCostoCabezazo;
        public float estaminaCostoRobar = FutbolConfig.estaminaCostoRobar;
    }

    /**
     * Three outcomes: no file, so the defaults are written out; a readable file, whose values
     * replace the statics before the file is rewritten in full; an unreadable file, which is
     * logged and left untouched while the statics keep their prior values. Example: a file holding
     * only {"estaminaMaxima": 150} yields 150 there and current values everywhere else, a
     * rewritten file listing every key, and MAX_STAMINA of 150.0f.
     */
    public static void load() {
        // Starts true so that both the missing-file path and the successful-read path end in save;
        // only the catch clears it.
        boolean guardar = true;
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Parsing completes before any static is assigned, so malformed JSON or an
                // unconvertible value throws here and leaves every static as it was.
                ConfigData data = GSON.fromJson(reader, ConfigData.class);
                // Gson returns null for an empty file; then no static changes, and save below
                // replaces the empty file with the current values.
                if (data != null) {
                    // Copies every mirrored field back by hand; a tunable added to the statics and
                    // ConfigData but not listed here would be saved yet never read back.
                    estaminaMaxima = data.estaminaMaxima;
                    estaminaCostoCorrer = data.estaminaCostoCorrer;
                    estaminaCostoSalto = data.estaminaCostoSalto;
                    estaminaRecuperacionParado = data.estaminaRecuperacionParado;
                    estaminaRecuperacionCaminando = data.estaminaRecuperacionCaminando;
                    estaminaAgotadoSlownessTicks = data.estaminaAgotadoSlownessTicks;
                    estaminaAgotadoSlownessAmplifier = data.estaminaAgotadoSlownessAmplifier;
                    estaminaAgotadoCooldownTicks = data.estaminaAgotadoCooldownTicks;
                    estaminaUmbralVerde = data.estaminaUmbralVerde;
                    estaminaUmbralAmarillo = data.estaminaUmbralAmarillo;
                    botinesVelocidadMaximaMult = data.botinesVelocidadMaximaMult;
                    botinesAceleracionMult = data.botinesAceleracionMult;
                    botinesDesaceleracionMult = data.botinesDesaceleracionMult;
                    
                    ticksSinControlTiro = data.ticksSinControlTiro;
                    ticksSinControlPaseCorto = data.ticksSinControlPaseCorto;
                    ticksSinControlSaqueCorto = data.ticksSinControlSaqueCorto;
                    ticksSinControlSaqueLargo = data.ticksSinControlSaqueLargo;
                    ticksSinControlDespejeMano = data.ticksSinControlDespejeMano;
                    ticksSinControlCabeceo = data.ticksSinControlCabeceo;
                    ticksSinControlPechoRebote = data.ticksSinControlPechoRebote;
                    ticksSinControlPechoControl = data.ticksSinControlPechoControl;
                    ticksSinControlDesviarPie = data.ticksSinControlDesviarPie;
                    ticksSinControlMuroChoque = data.ticksSinControlMuroChoque;
                    ticksSinControlEscape = data.ticksSinControlEscape;
                    ticksSinControlAdelantarBalon = data.ticksSinControlAdelantarBalon;

                    gravedadNormal = data.gravedadNormal;
                    gravedadEspecial = data.gravedadEspecial;
                    friccionAire = data.friccionAire;
                    friccionSuelo = data.friccionSuelo;
                    friccionPared = data.friccionPared;
                    velocidadMaxima = data.velocidadMaxima;
                    magnusMultiplicadorGlobal = data.magnusMultiplicadorGlobal;
                    magnusEspecialMultiplicador = data.magnusEspecialMultiplicador;
                    tiroFuerzaMin = data.tiroFuerzaMin;
                    tiroFuerzaMax = data.tiroFuerzaMax;
                    tiroEspecialMultiplicador = data.tiroEspecialMultiplicador;
                    paseCortoFuerza = data.paseCortoFuerza;
                    ticksTiroEspecialCarga = data.ticksTiroEspecialCarga;
                    umbralPotenciaTiroFuerteMsg = data.umbralPotenciaTiroFuerteMsg;
                    flickVerticalSensibilidad = data.flickVerticalSensibilidad;
                    flickVerticalBase = data.flickVerticalBase;
                    
                    cabeceoFuerzaMinima = data.cabeceoFuerzaMinima;
                    cabeceoSpin = data.cabeceoSpin;
                    cabeceoInerciaJugadorMult = data.cabeceoInerciaJugadorMult;
                    cabeceoEmpujeVerticalMinimo = data.cabeceoEmpujeVerticalMinimo;
                    cabeceoCooldownTicks = data.cabeceoCooldownTicks;

                    pechoControlVelocidadLimite = data.pechoControlVelocidadLimite;
                    pechoControlAmortiguacionHorizontal = data.pechoControlAmortiguacionHorizontal;
                    pechoControlAmortiguacionVertical = data.pechoControlAmortiguacionVertical;
                    pechoCooldownTicks = data.pechoCooldownTicks;

                    arqueroSaqueCortoFuerza = data.arqueroSaqueCortoFuerza;
                    arqueroSaqueLargoBase = data.arqueroSaqueLargoBase;
                    arqueroDespejeFuerza = data.arqueroDespejeFuerza;
                    arqueroAtajarVelocidadLimite = data.arqueroAtajarVelocidadLimite;
                    arqueroDesviarPieVelocidadLimite = data.arqueroDesviarPieVelocidadLimite;
                    giroBruscoLimiteGrados = data.giroBruscoLimiteGrados;

                    adelantarBalonFuerzaHorizontal = data.adelantarBalonFuerzaHorizontal;
                    adelantarBalonFuerzaVertical = data.adelantarBalonFuerzaVertical;
                    barridaFuerzaBase = data.barridaFuerzaBase;

                    estaminaCostoTiroFuerte = data.estaminaCostoTiroFuerte;
                    estaminaCostoPase = data.estaminaCostoPase;
                    estaminaCostoSaqueCorto = data.estaminaCostoSaqueCorto;
                    estaminaCostoSaqueLargo = data.estaminaCostoSaqueLargo;
                    estaminaCostoDespejeMano = data.estaminaCostoDespejeMano;
                    estaminaCostoBarrida = data.estaminaCostoBarrida;
                    estaminaCostoAtajar = data.estaminaCostoAtajar;
                    estaminaCostoDesvioArqueroFuerte = data.estaminaCostoDesvioArqueroFuerte;
                    estaminaCostoDesviarPie = data.estaminaCostoDesviarPie;
                    estaminaCostoDesviarPecho = data.estaminaCostoDesviarPecho;
                    estaminaCostoControlPecho = data.estaminaCostoControlPecho;
                    estaminaCostoCabezazo = data.estaminaCostoCabezazo;
                    estaminaCostoRobar = data.estaminaCostoRobar;
                }
            } catch (Exception e) {
                // Catching Exception rather than only IOException means Gson's unchecked parse
                // errors also end here instead of propagating out of load.
                ExampleMod.LOGGER.error("Error al cargar config de fútbol", e);
                guardar = false; // no se pisa el archivo del usuario con los valores por defecto
            }
        }
        // Rewriting after a good read fills in keys the file lacked and drops keys ConfigData does
        // not declare, leaving the file with the full current set.
        if (guardar) save();
        // Runs on every path, the failed read included, so MAX_STAMINA follows estaminaMaxima
        // narrowed from double to float (100.0 becomes 100.0f).
        ExampleMod.MAX_STAMINA = (float) estaminaMaxima;
    }

    /**
     * Writes the current statics, not the file's last contents, so calling it after changing a
     * static at runtime persists that change; IO errors are logged and swallowed, so callers get
     * no signal of failure.
     */
    public static void save() {
        try {
            // FileWriter does not create missing directories, so the parent is made first; if that
            // fails, the writer's IOException reports it.
            if (!FILE.getParentFile().exists()) {
                FILE.getParentFile().mkdirs();
            }
            // FileWriter truncates any existing file on open; try-with-resources closes and
            // flushes it even if toJson throws.
            try (FileWriter writer = new FileWriter(FILE)) {
                ConfigData data = new ConfigData();
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            // Only IOException is caught here; an unchecked exception from Gson propagates to the
            // caller, which for load means out of load itself.
            ExampleMod.LOGGER.error("Error al guardar config de fútbol", e);
        }
    }
}

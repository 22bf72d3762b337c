package app.instrument;

/**
 * The fields are public, static and not final, so any code can reassign them. Reads are not
 * compile-time constants, so they cannot serve as switch case labels.
 */
public abstract class StyleIds {
  public static int styleIdA = 2132082740;

  public static int styleIdB = 2132082943;

  public static int styleIdC = 2132082944;

  public static int styleIdD = 2132082974;

  public static int styleIdE = 2132082975;

  public static int styleIdF = 2132082976;

  public static int styleIdG = 2132083085;

  public static int styleIdH = 2132083087;

  public static int styleIdI = 2132083088;

  public static int styleIdJ = 2132083089;

  public static int styleIdK = 2132083090;

  public static int styleIdL = 2132083091;

  public static int styleIdM = 2132083092;

  public static int styleIdN = 2132083094;

  public static int styleIdO = 2132083095;

  public static int styleIdP = 2132083175;

  public static int styleIdQ = 2132083176;

  public static int styleIdR = 2132083326;

  public static int styleIdS = 2132083327;

  public static int styleIdT = 2132083659;

  public static int styleIdU = 2132083660;

  public static int styleIdV = 2132083685;

  public static int styleIdW = 2132083686;
}

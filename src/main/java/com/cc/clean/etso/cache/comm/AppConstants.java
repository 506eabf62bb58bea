package com.cc.clean.etso.cache.comm;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class AppConstants {

    public static final String stringConstantA = StringDecoder.decode("");
    public static final String stringConstantB = StringDecoder.decode("");
    public static final String stringConstantC = StringDecoder.decode("");
    public static final String stringConstantD = StringDecoder.decode("");
    public static final String stringConstantE = StringDecoder.decode("");
    public static final String stringConstantF = StringDecoder.decode("");
    public static final String stringConstantG = StringDecoder.decode("");
    public static final String stringConstantH = StringDecoder.decode("");
    public static final String stringConstantI = StringDecoder.decode("");
    public static final String stringConstantJ = StringDecoder.decode("");
    public static final String stringConstantK = StringDecoder.decode("");
    public static final String stringConstantL = StringDecoder.decode("");
    public static final String stringConstantM = StringDecoder.decode("");
    public static final String stringConstantN = StringDecoder.decode("");
    public static final String stringConstantO = StringDecoder.decode("");
    public static final String stringConstantP = StringDecoder.decode("");
    public static final String stringConstantQ = StringDecoder.decode("");
    public static final String stringConstantR = StringDecoder.decode("");
    public static final String stringConstantS = StringDecoder.decode("");
    public static final String stringConstantT = StringDecoder.decode("");
    public static final String stringConstantU = StringDecoder.decode("");
    public static final String stringConstantV = StringDecoder.decode("");
    public static final String stringConstantW = StringDecoder.decode("");
    public static final String stringConstantX = StringDecoder.decode("");
    public static final String stringConstantY = StringDecoder.decode("");
    public static final String stringConstantZ = StringDecoder.decode("");
    public static final String stringConstantAa = StringDecoder.decode("");
    public static final String stringConstantBb = StringDecoder.decode("");
    public static final String stringConstantCc = StringDecoder.decode("");
    public static final String stringConstantDd = StringDecoder.decode("");
    public static final String stringConstantEe = StringDecoder.decode("");
    public static final String stringConstantFf = StringDecoder.decode("");
    public static final String stringConstantGg = StringDecoder.decode("");
    public static final String stringConstantHh = StringDecoder.decode("");
    public static final String stringConstantIi = StringDecoder.decode("");
    public static final String stringConstantJj = StringDecoder.decode("");
    public static final String stringConstantKk = StringDecoder.decode("");
    public static final String stringConstantLl = StringDecoder.decode("");
    public static final String stringConstantMm = StringDecoder.decode("");
    public static final String stringConstantNn = StringDecoder.decode("");
    public static final String stringConstantOo = StringDecoder.decode("");
    public static final String stringConstantPp = StringDecoder.decode("");
    public static final String stringConstantQq = StringDecoder.decode("");
    public static final String stringConstantRr = StringDecoder.decode("");
    public static final String stringConstantSs = StringDecoder.decode("");
    public static final String stringConstantTt = StringDecoder.decode("");
    public static final String stringConstantUu = StringDecoder.decode("");
    public static final String stringConstantVv = StringDecoder.decode("");
    public static final String stringConstantWw = StringDecoder.decode("");
    public static final String stringConstantXx = StringDecoder.decode("");
}

package com.cc.clean.etso.cache.comm.util;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SizeFormatter {
    
    public static String formatSize(int size) {
        float kb = 1024.0f;
        float mb = kb * kb;
        float gb = mb * kb;
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df;
        if (size >= gb) {
            float result = size / gb;
            if(result >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(result);
            }
            df = new DecimalFormat(StringDecoder.decode(""));
            if (nf instanceof DecimalFormat) {
                df = (DecimalFormat) nf;
                df.applyPattern(StringDecoder.decode(""));
            }
            return df.format(result);
        } else if (size >= mb) {
            float result = size / mb;
            if(result >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(result);
            }
            df = new DecimalFormat(StringDecoder.decode(""));
            if (nf instanceof DecimalFormat) {
                df = (DecimalFormat) nf;
                df.applyPattern(StringDecoder.decode(""));
            }
            return df.format(result);
        } else {
            float result = size / kb;
            if(result >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(result);
            }
            df = new DecimalFormat(StringDecoder.decode(""));
            if (nf instanceof DecimalFormat) {
                df = (DecimalFormat) nf;
                df.applyPattern(StringDecoder.decode(""));
            }
            return df.format(result);
        }
    }
    
    public static String formatSizeValue(long size) {
        if(size == 0) {
            return StringDecoder.decode("");
        }
        float kb = 1024.0f;
        float mb = kb * kb;
        float gb = mb * kb;
        float value = size;
        if (size >= gb) {
            value = size / gb;
        } else if (size >= mb) {
            value = size / mb;
        } else if (size >= kb) {
            value = size / kb;
        }
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (nf instanceof DecimalFormat) {
            df = (DecimalFormat) nf;
            df.applyPattern(StringDecoder.decode(""));
        }
        String result = df.format(value);
        if(result.indexOf('.') == 3) {
            result = result.substring(0, 3);
        } else {
            result = result.substring(0, result.length() >= 4 ? 4 : result.length());
        }
        return result;
    }
    
    public static int getSizeUnitLevel(long size) {
        float gb = 1073741824.0f;
        float mb = 1048576.0f;
        if (size >= gb) {
            return 3;
        }
        if (size >= mb) {
            return 2;
        }
        return 1;
    }
    
    public static String getSizeUnitSuffix(long size) {
        float kb = 1024f;
        float mb = kb * kb;
        float gb = mb * kb;
        String result = "";
        if (size >= gb) {
            result = StringDecoder.decode("");
        } else if (size >= mb) {
            result = StringDecoder.decode("");
        }  else if (size >= kb) {
            result = StringDecoder.decode("");
        } else if(size > 0) {
            result = StringDecoder.decode("");
        }
        return result;
    }
    
    public static String formatSizeWithUnit(long size) {
        if(size == 0) {
            return StringDecoder.decode("");
        }
        String sizeStr = formatSizeValue(size);
        return sizeStr + getSizeUnitSuffix(size);
    }
}

/*
 * Holds named text values only as encoded strings; nothing in this class turns them back into
 * text. The qxc, plw, pls, dlt, fc3d, qlc, ssq and lhc values equal CommonConstant.LOTTERYNAMES
 * entries 1 to 8 in that order, so an edit here must be repeated there.
 */
package com.miroren.lottery.common.constant;

public class SensitiveConstant {
    public final static String weburl="/excyO0khNEcTAQpoE8szg==";
    public final static String gl="4CeNgDNqsjI=";

    public final static String plw="GS+xK2Smdqqog7jUfRDWig==";
    public final static String pls="hfO8NnACs5Uojr/KKDE7oA==";
    public final static String cp="VEsJoCqEERs=";
    public final static String dlt="NcwtuI9Hdvhj9p3k7siiTA==";
    public final static String fc3d="4TDnJCIU0yHLEqSMa1TJng==";
    public final static String qxc="fjrcj2+IiIJakba26NPOdA==";

    public final static String jb="PSNn+MgARAI=";
    public final static String zj="IWbT1OUBRA4=";
    public final static String qlc="Te/dD+QJVUpakba26NPOdA==";
    public final static String kj="xY48y0gMmV0=";
    public final static String ssq="K6JWmbGjug8YWQks+phCUw==";

    public final static String lhc="4aV2zvVUOs0=";

    public final static String hm="3LWSwLYcipA=";
    public final static String jjiiang="/8o1bZCp4RY=";
    public final static String gljb="2rPUfQwpwldnVkh1mzNeNw==";
    public final static String glqxcjb="LaRBrmdVvxIhNNECZB4NZbBKwH7s/E2H";
    public final static String glslogan="LaRBrmdVvxIhNNECZB4NZTyP0aVg7VOjIW7gC/hsCwhqCpJEAj9Eiw==";
    public final static String kjhm="9svkSnZFdnnKD8O667buSA==";

}

/*
 * Bean for one configured ad slot: a string ad id, integer source, type and size codes, an
 * ordering index and a group id, each with a getter and setter. Two fixed name tables list sources
 * and types, and toString gives a one-line form for logs.
 */
package com.eltetix.commerce.ads.factory;

public class AdSourceConfig {
  /**
   * Eleven entries at positions 0 to 10; the trailing comments mark positions 0, 5 and 10.
   */
  public final static String[] sourceNames = new String[]{
          "fb",//0
          "admob",
          "mopub",
          "unity",
          "displayio",
          "tiktok",//5
          "baidu",
          "tencent",
          "unbind",
          "mediation",
          "kuaiad"//10
  };

  /**
   * Also eleven entries at positions 0 to 10; the final trailing comma is legal Java and adds no
   * element.
   */
  public final static String[] typeNames = new String[]{
          "native",
          "banner",
          "interstitial",
          "native_banner",
          "rewarded_video",
          "splash",
          "video",
          "native_express",
          "feed",
          "banner_express",
          "type_draw_express",
  };

  //ad_id
  private String adId = null;

  //ad source
  private int adSource = -1;
  //广告类型
  private int adType = -1;
  //广告尺寸
  private int adSize = -1;
  /**
   * Equals Integer.MAX_VALUE and stays so until setAdIndex is called.
   */
  private int adIndex = 0x7fffffff;



  //adId关联的groupId
  private int groupId;

  public String getAdId() {
    return adId;
  }

  public void setAdId(String adId) {
    this.adId = adId;
  }

  public int getAdSource() {
    return adSource;
  }

  public void setAdSource(int adSource) {
    this.adSource = adSource;
  }

  public int getAdType() {
    return adType;
  }

  public void setAdType(int adType) {
    this.adType = adType;
  }

  public int getAdSize() {
    return adSize;
  }

  public void setAdIndex(int adIndex) {
    this.adIndex = adIndex;
  }

  public int getAdIndex() {
    return adIndex;
  }

  public void setAdSize(int adSize) {
    this.adSize = adSize;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public int getGroupId() {
    return groupId;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // A fresh object prints mAdId=[null], mAdSource=[-1], mAdType=[-1], mAdSize=[-1],
    // mAdIndex=[2147483647] and mGroupId=[0].
    sb.append("AdControlBean:  ");
    sb.append("mAdId=[").append(adId).append("]").append(", ");
    sb.append("mAdSource=[").append(adSource).append("]").append(", ");
    sb.append("mAdType=[").append(adType).append("]").append(", ");
    sb.append("mAdSize=[").append(adSize).append("]").append(", ");
    sb.append("mAdIndex=[").append(adIndex).append("]").append(", ");
    sb.append("mGroupId=[").append(groupId).append("]");
    return sb.toString();
  }
}

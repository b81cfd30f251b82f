// Stand-in for Youbora's (NPAW) Options (not served): the account and the content dimensions the
// app sets for a view, kept as given.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/**
 * Holds only twenty options, all kept exactly as set, while Youbora's Options has many more, such
 * as the host, the user name and the ad options.
 */
public class Options {

    private String accountCode;
    private boolean autoDetectBackground = true;
    private Double contentDuration;
    private Boolean contentIsLive;
    private String contentResource;
    private String contentChannel;
    private String contentEncodingAudioCodec;
    private String contentGenre;
    private String contentId;
    private String program;
    private String contentTitle;
    private String contentEpisodeTitle;
    private String contentPlaybackType;
    private String contentCustomDimension1;
    private String contentCustomDimension2;
    private String contentCustomDimension3;
    private String contentCustomDimension4;
    private String contentCustomDimension5;
    private String appName;
    private String appReleaseVersion;

    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public boolean getAutoDetectBackground() { return autoDetectBackground; }
    public void setAutoDetectBackground(boolean autoDetectBackground) { this.autoDetectBackground = autoDetectBackground; }
    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }
    public Boolean getContentIsLive() { return contentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public String getContentResource() { return contentResource; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public String getContentChannel() { return contentChannel; }
    public void setContentChannel(String contentChannel) { this.contentChannel = contentChannel; }
    public String getContentEncodingAudioCodec() { return contentEncodingAudioCodec; }
    public void setContentEncodingAudioCodec(String contentEncodingAudioCodec) { this.contentEncodingAudioCodec = contentEncodingAudioCodec; }
    public String getContentGenre() { return contentGenre; }
    public void setContentGenre(String contentGenre) { this.contentGenre = contentGenre; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getProgram() { return program; }
    public void setProgram(String program) { this.program = program; }
    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public String getContentEpisodeTitle() { return contentEpisodeTitle; }
    public void setContentEpisodeTitle(String contentEpisodeTitle) { this.contentEpisodeTitle = contentEpisodeTitle; }
    public String getContentPlaybackType() { return contentPlaybackType; }
    public void setContentPlaybackType(String contentPlaybackType) { this.contentPlaybackType = contentPlaybackType; }
    public String getContentCustomDimension1() { return contentCustomDimension1; }
    public void setContentCustomDimension1(String contentCustomDimension1) { this.contentCustomDimension1 = contentCustomDimension1; }
    public String getContentCustomDimension2() { return contentCustomDimension2; }
    public void setContentCustomDimension2(String contentCustomDimension2) { this.contentCustomDimension2 = contentCustomDimension2; }
    public String getContentCustomDimension3() { return contentCustomDimension3; }
    public void setContentCustomDimension3(String contentCustomDimension3) { this.contentCustomDimension3 = contentCustomDimension3; }
    public String getContentCustomDimension4() { return contentCustomDimension4; }
    public void setContentCustomDimension4(String contentCustomDimension4) { this.contentCustomDimension4 = contentCustomDimension4; }
    public String getContentCustomDimension5() { return contentCustomDimension5; }
    public void setContentCustomDimension5(String contentCustomDimension5) { this.contentCustomDimension5 = contentCustomDimension5; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppReleaseVersion() { return appReleaseVersion; }
    public void setAppReleaseVersion(String appReleaseVersion) { this.appReleaseVersion = appReleaseVersion; }

    /** The options set, by name. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (accountCode != null) bundle.putString("accountCode", accountCode);
        bundle.putBoolean("autoDetectBackground", autoDetectBackground);
        if (contentDuration != null) bundle.putDouble("contentDuration", contentDuration);
        if (contentIsLive != null) bundle.putBoolean("contentIsLive", contentIsLive);
        if (contentResource != null) bundle.putString("contentResource", contentResource);
        if (contentChannel != null) bundle.putString("contentChannel", contentChannel);
        if (contentEncodingAudioCodec != null) bundle.putString("contentEncodingAudioCodec", contentEncodingAudioCodec);
        if (contentGenre != null) bundle.putString("contentGenre", contentGenre);
        if (contentId != null) bundle.putString("contentId", contentId);
        if (program != null) bundle.putString("program", program);
        if (contentTitle != null) bundle.putString("contentTitle", contentTitle);
        if (contentEpisodeTitle != null) bundle.putString("contentEpisodeTitle", contentEpisodeTitle);
        if (contentPlaybackType != null) bundle.putString("contentPlaybackType", contentPlaybackType);
        if (contentCustomDimension1 != null) bundle.putString("contentCustomDimension1", contentCustomDimension1);
        if (contentCustomDimension2 != null) bundle.putString("contentCustomDimension2", contentCustomDimension2);
        if (contentCustomDimension3 != null) bundle.putString("contentCustomDimension3", contentCustomDimension3);
        if (contentCustomDimension4 != null) bundle.putString("contentCustomDimension4", contentCustomDimension4);
        if (contentCustomDimension5 != null) bundle.putString("contentCustomDimension5", contentCustomDimension5);
        if (appName != null) bundle.putString("appName", appName);
        if (appReleaseVersion != null) bundle.putString("appReleaseVersion", appReleaseVersion);
        return bundle;
    }
}

/*
 * Lists the parameters a streaming hit can carry, and each entry holds a fixed short code string
 * in its code property. No two entries share a code, so each code leads back to exactly one entry.
 */
package fr.evdevio.streamingtagkotlin.hit

/**
 * HIT_PARAM_TYPES provide access to code (streaming parameter)
 */
enum class HitParamType(val code: String) {
    /* PLAYER PARAMETERS */
    STREAM_NAME("cmsSN"),
    STREAM_CATEGORY("cmsGR"),
    PLAYER_NAME("cmsPL"),
    MEDIA_PROVIDER("dom"),

    /**
     * LEVEL1 to LEVEL3 take cmsS3 down to cmsS1, so their code digits run opposite to their names,
     * while LEVEL4 and LEVEL5 match theirs.
     */
    LEVEL1("cmsS3"),
    LEVEL2("cmsS2"),
    LEVEL3("cmsS1"),
    LEVEL4("cmsS4"),
    LEVEL5("cmsS5"),
    MULTI_LEVEL1("ml1"),
    MULTI_LEVEL2("ml2"),
    MULTI_LEVEL3("ml3"),
    MULTI_LEVEL4("ml4"),
    MULTI_LEVEL5("ml5"),
    MULTI_LEVEL6("ml6"),
    MULTI_LEVEL7("ml7"),
    MULTI_LEVEL8("ml8"),
    MULTI_LEVEL9("ml9"),
    MULTI_LEVEL10("ml10"),
    MULTI_LEVEL11("ml11"),
    /**
     * MULTI_LEVELS uses ml alone, the prefix shared by the numbered ml1 to ml11 codes.
     */
    MULTI_LEVELS("ml"),

    MEDIA_CONTENT_ID("msCid"),
    MEDIA_DIFF_MODE("msDm"),
    MEDIA_CHANNEL("msCh"),
    NET_MEASUREMENT("miCh"),

    TAG_NAME("tn"),
    REACHABILITY("m_ntwk"),

    /* DEVICES PARAMETER */
    SCREEN_HEIGHT("sch"),
    SCREEN_WIDTH("scw"),
    SCREEN_DEPTH("scp"),

    CACHE_BREAKER("n"),

    /* STREAMING PARAMETER */
    PREVIOUS_POSITION("cmsOP"),
    POSITION("cmsPO"),
    DURATION("cmsDU"),
    EVENT_STATE("cmsPS"),
    EVENT_TYPE("cmsEV"),
    SESSION_ID("cmsVI"),
    RANK("cmsRK"),
    // transmission type parameter
    TRANSMISSION_TYPE("tt"),
    IS_CASTING("cs"),
    USER_ID("uid"),
    DEVICE_ID("did"),
    TAG_VERSION("v"),

    // consent parameter
    CONSENT_TYPE("ct"),
    CONSENT_STRING("cstr"),
    OFFSET("oft"),
    // instant
    TIMESTAMP("ts")
}

package com.melvarel.sdk;

/**
 * The action an event reports; its name is the "Action" field the server receives.
 */
public enum SMEventActionEnum {
    UserCustomEvent,
    SetInfo,
    PushReceived,
    PushOpened,
    ClickButton,
    ClickButtonCancel,
    InAppOptOut,
    UserRegistration,
    UserUnregistration,
    UserLogin,
    UserLogout
}

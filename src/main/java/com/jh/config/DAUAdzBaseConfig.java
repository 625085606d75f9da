package com.jh.config;

/**
 * One ad slot (adz) of the game: its code and type, and where it stands in the rotation.
 */
public class DAUAdzBaseConfig {
    public int adzType;
    public String adzCode;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    /** How long a platform may take to load before its request counts as timed out. */
    public long timeOut = 10000;
}

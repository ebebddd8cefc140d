package model;

public final class ConfigHolder {
    public boolean obfuscate_info;
    public String password;
}

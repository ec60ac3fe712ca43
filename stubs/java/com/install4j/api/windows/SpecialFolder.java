// Stand-in for the install4j runtime's Windows special folders; each names the setting that gives
// its place on this machine.
package com.install4j.api.windows;

public enum SpecialFolder {

    STARTMENU("install4j.startMenuDir");

    final String setting;

    SpecialFolder(String setting) {
        this.setting = setting;
    }
}

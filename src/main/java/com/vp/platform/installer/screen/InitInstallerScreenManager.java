package com.vp.platform.installer.screen;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.api.screens.Screen;

import java.util.HashMap;
import java.util.Map;

import app.ui.ComponentLifecycle;
import app.ui.ErrorLog;
import app.ui.InstallerContext2;
import app.ui.InstallerInfo;
import app.ui.PanelView;
import app.ui.StepSequence;

/**
 * Binds the install4j screens to the wizard pages by name. The bootstrap screen registers each page
 * under its name with the name (or install4j screen type) that follows it and the name before it;
 * each install4j screen then registers itself under its name and gets its page back. When a page
 * moves on or back by itself, the install4j wizard is sent to the screen of the next or previous
 * name.
 */
public class InitInstallerScreenManager {

    private static final InitInstallerScreenManager instance = new InitInstallerScreenManager();

    /** name -> {page, next (name or screen type), previous name, install4j screen} */
    private final Map entries = new HashMap();

    private StepSequence progresses;

    private InstallerContext context;

    public static InitInstallerScreenManager instance() {
        return instance;
    }

    private InitInstallerScreenManager() {
    }

    /**
     * @param page the page shown under the name, or null for a screen without a page
     * @param next the name that follows, or null
     * @param previous the name before, or null when the page starts its chain
     */
    public void registerScreen(PanelView page, String name, String next, String previous) {
        entry(name)[0] = page;
        entry(name)[1] = next;
        entry(name)[2] = previous;
    }

    /**
     * @param next the type of the install4j screen that follows
     */
    public void registerScreen(PanelView page, String name, Class next, String previous) {
        entry(name)[0] = page;
        entry(name)[1] = next;
        entry(name)[2] = previous;
    }

    /**
     * Binds the install4j screen to the name.
     *
     * @return the page registered under the name, or null if there is none
     */
    public PanelView registerScreen(String name, InstallerScreen screen) {
        Object[] entry = entry(name);
        entry[3] = screen;
        return (PanelView) entry[0];
    }

    /**
     * The pages in their order; a page moving on or back sends the install4j wizard to the screen
     * of the next or previous name.
     */
    public void r_setInstallationProgesses(ComponentLifecycle[] progresses) {
        this.progresses = new StepSequence(progresses) {

            public void onEnter(ComponentLifecycle step) {
                if (step == getCurrent()) {
                    gotoScreen(step, 1);
                }
            }

            public void onLeave(ComponentLifecycle step) {
                if (step == getCurrent()) {
                    gotoScreen(step, 2);
                }
            }
        };
    }

    public ComponentLifecycle requestInstallationProgress(String name) {
        return (ComponentLifecycle) entry(name)[0];
    }

    /**
     * Makes the page of the activated screen the current one, which shows it.
     */
    public void setActiveProgress(AbstractCustomScreen screen) {
        progresses.setCurrent((ComponentLifecycle) screen.getScreen());
    }

    /**
     * The wizard pages reach the install4j context through the settings of the shared context.
     */
    public void setInstallerContext(InstallerContext context) {
        this.context = context;
        InstallerContext2.getInstance().setSettings(new InstallerInfo(context));
    }

    private Object[] entry(String name) {
        Object[] entry = (Object[]) entries.get(name);
        if (entry == null) {
            entry = new Object[4];
            entries.put(name, entry);
        }
        return entry;
    }

    /**
     * @param direction 1 for the next, 2 for the previous screen of the page
     */
    private void gotoScreen(ComponentLifecycle page, int direction) {
        Object target = null;
        for (Object value : entries.values()) {
            Object[] entry = (Object[]) value;
            if (entry[0] == page) {
                target = entry[direction];
            }
        }
        Screen screen;
        if (target instanceof Class) {
            screen = context.getFirstScreen((Class) target);
        } else {
            screen = target == null ? null : (Screen) entry((String) target)[3];
        }
        if (screen != null) {
            context.gotoScreen(screen);
        } else {
            ErrorLog.log("no screen to go to from " + page + ": " + target);
        }
    }
}

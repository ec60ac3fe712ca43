package app.ui;

import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;

public class WindowLocatorTest {

    /** A plain frame can be maximized, and a frame with the maximized flag can be shown. */
    @Test(timeout = 20000)
    public void maximizesPlainAndPlacedFrames() throws Throwable {
        UiTestHelper.onEdt(() -> {
            JFrame plain = new JFrame("plain");
            PlacedFrame placed = new PlacedFrame("placed", WindowLocator.FLAG_MAXIMIZED);
            try {
                new WindowLocator(plain).maximize();
                placed.setVisible(true);
                assertTrue(placed.isVisible());
            } finally {
                plain.dispose();
                placed.dispose();
            }
        });
    }
}

/*
 * Switches shared by implementing classes. Every flag is the literal true except FLAG_Y and
 * FLAG_U, which are false when ProcessLauncher reports Mac OS X.
 */
package app.ui;

public interface FeatureFlags {
	final public boolean FLAG_I = true;
	final public boolean FLAG_F = true;
	final public boolean FLAG_D = true;
	final public boolean FLAG_O = true;
	final public boolean FLAG_N = true;
	final public boolean FLAG_T = true;
	final public boolean FLAG_R = true;
	/**
	 * Interface fields are implicitly static. This value, like FLAG_U, is computed once when the
	 * interface is first initialized and then stays fixed for the process.
	 */
	final public boolean FLAG_Y = !ProcessLauncher.isMacOsX();
	final public boolean FLAG_A = true;
	final public boolean FLAG_B = true;
	final public boolean FLAG_C = true;
	final public boolean FLAG_E = true;
	final public boolean FLAG_G = true;
	final public boolean FLAG_H = true;
	final public boolean FLAG_J = true;
	final public boolean FLAG_K = true;
	final public boolean FLAG_L = true;
	final public boolean FLAG_M = true;
	final public boolean FLAG_P_3 = true;
	final public boolean FLAG_Q = true;
	final public boolean FLAG_S = true;
	final public boolean FLAG_U = !ProcessLauncher.isMacOsX();
	final public boolean FLAG_V = true;
	final public boolean FLAG_W = true;
	final public boolean FLAG_X = true;
	final public boolean FLAG_Z = true;
	final public boolean FLAG_UPPER_A = true;
	final public boolean FLAG_UPPER_B = true;
	final public boolean FLAG_UPPER_C = true;
	final public boolean FLAG_UPPER_D = true;
	final public boolean FLAG_UPPER_E = true;
	final public boolean FLAG_UPPER_F = true;
	final public boolean FLAG_UPPER_G = true;
}

/*
 * Carries one installation check outcome in three final fields set once by the constructor; path
 * may be null.
 */
package app.ui;

/**
 * A immutable check result holder
 */
public class CheckResult
{
  public final boolean installed;
  public final boolean sdeInstalled;
  public final String path;
  
  public CheckResult(boolean installed, boolean sdeInstalled, String path)
  {
    this.installed = installed;
    this.sdeInstalled = sdeInstalled;
    this.path = path;
  }
}

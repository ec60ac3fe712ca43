// Stand-in for the install4j runtime's exception that ends an installation as canceled.
package com.install4j.api.context;

public class UserCanceledException extends Exception {
}

/*
 * Static User slots shared between activities; the screens below read currentUser's user name.
 */
package mobi.welvador.moneyapp;

public class Commons {
    public static User currentUser;

    public static User currentEmail;

    public static User currentPassword;

    public static User userPoints;
}

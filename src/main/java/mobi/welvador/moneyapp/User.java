/*
 * Data holder for one account as stored under Users/<name>: name, password, email, a date string
 * and the point total.
 */
package mobi.welvador.moneyapp;

public class User {

    private String userName;
    private String password;
    private String email;
    private String date;
    /**
     * Point balance; a right quiz answer raises it by one.
     */
    private int userPoints;

    public User(String userName, String password, String email, String date, int userPoints){
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.date = date;
        this.userPoints = userPoints;
    }

    /**
     * The no-argument constructor together with the getters and setters lets
     * DataSnapshot.getValue(User.class) build an instance from a stored record.
     */
    public User(){

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }
}

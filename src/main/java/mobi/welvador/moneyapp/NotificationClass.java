/*
 * Data holder for a notification's title, text and link. It has a no-argument constructor and
 * getter/setter pairs, the shape a reflective object mapper needs.
 */
package mobi.welvador.moneyapp;

public class NotificationClass {

    private String notititle;
    private String nottext;
    private String link;

    public NotificationClass(String notititle, String nottext, String link){
        this.notititle = notititle;
        this.nottext = nottext;
        this.link = link;
    }

    /**
     * Leaves every field null; only the setters fill them afterward.
     */
    public NotificationClass(){

    }

    public String getNotititle() {
        return notititle;
    }

    public void setNotititle(String notititle) {
        this.notititle = notititle;
    }

    public String getNottext() {
        return nottext;
    }

    public void setNottext(String nottext) {
        this.nottext = nottext;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

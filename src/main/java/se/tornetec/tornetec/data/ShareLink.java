package se.tornetec.tornetec.data;

public class ShareLink {
    public String link;
}

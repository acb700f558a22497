package com.rennetix.models.wrappers;

/**
 * The Facebook user as the Graph "me" request returns it for the fields
 * "id,picture.type(large),name,email,gender,friends". friends holds the first page of friends;
 * FbUtils appends the later pages to its data.
 */
public class FbInfo {
    private String id;
    private String name;
    private String email;
    private String gender;
    private Picture picture;
    private FriendsWrapper friends;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public Picture getPicture() {
        return picture;
    }

    public FriendsWrapper getFriends() {
        return friends;
    }

    /**
     * Graph's picture object, {"data":{"url":...}}.
     */
    public static class Picture {
        private PictureData data;

        public PictureData getData() {
            return data;
        }
    }

    public static class PictureData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

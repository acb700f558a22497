package com.rennetix.models.wrappers;

import com.rennetix.models.friends.FbFriend;

import java.util.List;

/**
 * One page of Facebook friends, as Graph returns it both inside the "me" response and for each
 * paging.next address: {"data":[...],"paging":{"next":...}}. next is absent on the last page.
 */
public class FriendsWrapper {
    private List<FbFriend> data;
    private Paging paging;

    public List<FbFriend> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {
        private String next;

        public String getNext() {
            return next;
        }
    }
}

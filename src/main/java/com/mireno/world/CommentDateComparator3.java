/*
 * Orders comment maps by their commented_datetime values, compared as plain strings.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class CommentDateComparator3 implements Comparator
{

    final CommunityInviteMember member;
    
    CommentDateComparator3( CommunityInviteMember communityInviteMember )
    {
        member = communityInviteMember;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareCommentTime((TreeMap)obj, (TreeMap)obj1);
    }

    public int compareCommentTime(TreeMap treemap, TreeMap treemap1)
    {
        // Text order matches time order only for fixed-width timestamps written most significant
        // part first; a map without the key gives null and throws.
        return ((String)treemap.get("commented_datetime")).compareTo((String)treemap1.get("commented_datetime"));
    }
    
    
}

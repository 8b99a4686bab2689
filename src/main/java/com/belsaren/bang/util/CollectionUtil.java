/*
 * Provides size and emptiness checks for lists and sets that treat null as empty. Also provides
 * Integer set difference and intersection, which return a new HashSet on every path and leave both
 * inputs unchanged, and a helper that copies an Object array into a list with unchecked casts.
 */
package com.belsaren.bang.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtil {
    public static int sizeOfList(List<?> list){
        if (isEmptyList(list)) return 0;
        else return list.size();
    }

    public static boolean isEmptyList(List<?> list){
        return list == null || list.size() == 0;
    }

    public static boolean isEmptySet(Set<?>set){
        return set == null || set.size() == 0;
    }

    public static Object[] listToObjArray(List<?> list){
        return list.toArray();
    }

    public static List<?> arrayToList(Arrays arrays){
        return Arrays.asList(arrays);
    }

    /**
     * Keeps the elements of first that are not in second: {1,2,3} minus {2} gives {1,3}. A null or
     * empty first gives an empty set, and a null or empty second gives a copy of first.
     */
    public static Set<Integer> SetIntegerMinus(Set<Integer>first, Set<Integer>second){
        Set<Integer>resultSet = new HashSet<>();
        if (isEmptySet(first)) return resultSet;
        if (isEmptySet(second)) return new HashSet<>(first);

        Iterator<Integer>iterator = first.iterator();
        while (iterator.hasNext()){
            Integer temp = iterator.next();
            if (second.contains(temp)) continue;
            resultSet.add(temp);
        }
        return resultSet;

    }

    /**
     * Keeps the elements found in both sets: {1,2,3} and {2,4} give {2}. If either set is null or
     * empty, the result is an empty set.
     */
    public static Set<Integer> SetIntegerSaveMember(Set<Integer>first, Set<Integer>second){
        Set<Integer>resultSet = new HashSet<>();
        if (isEmptySet(second)) return resultSet;
        if (isEmptySet(first)) return resultSet;

        Iterator<Integer>iterator = first.iterator();
        while (iterator.hasNext()){
            Integer temp = iterator.next();
            if (second.contains(temp)){
                resultSet.add(temp);
            }
        }
        return resultSet;
    }

    public static class ObjArrayToList<T>{
        private Object[]mObjArr;
        public ObjArrayToList(Object[]objArr){
            mObjArr = objArr;
        }

        public List<T> toList(){
            List<T>list = new ArrayList<>();
            for (int i=0;i<mObjArr.length;++i){
                // Because of erasure this cast is not checked here; an element of the wrong type
                // fails only when the caller reads it as T.
                list.add((T)mObjArr[i]);
            }
            return list;
        }
    }
}

/*
 * A mutable pair with public key and value fields, filled by either constructor or by setKeyValue.
 */
package com.zennolix.photoprivacy.common;

public class KeyValuePair<K, V>
{

    public K key;
    public V value;

    public KeyValuePair()
    {
    }

    public KeyValuePair(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public K getKey()
    {
        return key;
    }

    public V getValue()
    {
        return value;
    }

    public void setKeyValue(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public V setValue(V value)
    {
        // Returns the previous value, or null if none was set.
        V vlu = this.value;
        this.value = value;
        return vlu;
    }

    @Override
    public String toString()
    {
        // Nulls print as the text null, e.g. key a with no value gives a=null.
        return key + "=" + value;
    }
}

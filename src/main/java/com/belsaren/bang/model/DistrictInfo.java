/*
 * Wraps a list of District rows under the field name RECORDS.
 */
package com.belsaren.bang.model;

import com.belsaren.bang.db.District;

import java.util.List;

public class DistrictInfo {
    public List<District> RECORDS;
}

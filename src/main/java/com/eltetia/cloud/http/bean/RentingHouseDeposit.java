/*
 * Pairs a list of deposit records with a separate double num, as plain mutable fields with
 * accessors and no logic. Unlike the rental bean in this package, neither class here implements
 * Serializable.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class RentingHouseDeposit {
    /**
     * list and num are package-private, so code in this package can read or replace them without
     * going through the accessors. A new instance has list null and num 0.0.
     */
    List<HouseDepositList> list;
    /**
     * num is not computed from list. Nothing keeps it in step with the deposit values stored in
     * the records.
     */
    double num;

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public List<HouseDepositList> getList() {
        return list;
    }

    public void setList(List<HouseDepositList> list) {
        this.list = list;
    }


    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * RentingHouseDeposit. Outside this class one is created as outer.new HouseDepositList(), and
     * its implicit constructor takes that outer instance as a parameter instead of having no
     * arguments.
     */
    public class HouseDepositList {
        long userId;
        long houseId;
        String no;//订单编号
        double deposit;//定金
        String addTime;
        int paymentMethod;//交易方式
        String combinationInfor;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getHouseId() {
            return houseId;
        }

        public void setHouseId(long houseId) {
            this.houseId = houseId;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getCombinationInfor() {
            return combinationInfor;
        }

        public void setCombinationInfor(String combinationInfor) {
            this.combinationInfor = combinationInfor;
        }
    }
}

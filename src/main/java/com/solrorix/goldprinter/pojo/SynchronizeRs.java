package com.solrorix.goldprinter.pojo;

public class SynchronizeRs {
}

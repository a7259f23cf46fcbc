/*
 * Holds the about-us text as one static string, which FragmentAboutUs reads directly and sets into
 * its text view. Each paragraph starts with leading spaces and ends with a "\n" break, so the
 * TextView shows several indented paragraphs with no extra formatting code.
 */
package com.jaltelix.guiclass;

public class DataClass {
    /**
     * Package-private and static, so classes in this package reach it without creating a
     * DataClass. Changing the wording here changes the about screen without touching its layout or
     * fragment code.
     */
    static String aboutUs = "      Acme Rubber Ltd was incorporated in July 1978 as pioneer in the Cold Retreading " +
            "industry in India, where the technology was obtained from Bandag of USA.\n" +
            "       The company manufactures world class quality per cured tread rubber, un-vulcanized rubber strip gum, and universal spray cement and tyre envelopes for the tyre retreading industry.\n" +
            "        Acme has a state of the art manufacturing plant in Nalagarh,situated in Himachal Pradesh. The plant has an annual capacity of 13,800 Tons for Tread Rubber and 1,800 Tons for Rubber Strip Gum and 300 Kilo Liters for Rubber Cement. The capacity is being enhanced to nearly 2,400 tons of PTR. In the manufacturing process, the rubber is pressed at a very high pressure resulting in a product that give high performance tread, in terms of mileage.\n" +
            "        Acme's tread patterns are designed for use in different types of application. Retread tyres are reliable and can be used in all applications from trucks, buses, passenger cars, taxis, tractors to heavy construction and mining equipment.\n" +
            "        Retreading gives a new life to used tyres.Tyre Retreading provides low cost of operation to transporters with low cost per kilometer, where Retreaded tyres can cost 40% less\n" +
            " than brand new tyres.\n" +
            "        Acme has demonstrated the same reliability in operation as new tyres if you still need convincing, consider the vastly reduced environmental consequences of using retreaded tyres. It takes approximately 22 gallons of oil to manufacture one new tyre, but only about seven gallons to produce a tread for a retreading application.\n" +
            "        Our Mission is to be a market leader in every market served, by offering our customers clearly outstanding and unique products and services.";
}

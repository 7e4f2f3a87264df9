/**
 * Holds two fixed tables that are filled once when the class loads. The first has twenty
 * TicketPicker entries, each given a list of rule numbers. The second has twenty-eight Rule
 * entries, each with a number, a Russian title and a third integer. Every number in the pickers
 * lies in the same range of 1 to 28 as the Rule numbers, and every rule number appears in at least
 * one picker.
 */
public final class RuleData {
   /**
    * The array is public and not final, so any caller can replace or edit it, and every other user
    * sees the change.
    */
   public static TicketPicker[] ruleGroups;
   public static Rule[] rules;

   static {
      // Several pickers repeat the same list, with three for {4}, three for {7, 8} and three for
      // {13}, so those numbers back more than one entry. Other pickers group up to six numbers, as
      // in 19 to 24.
      ruleGroups = new TicketPicker[]{
              new TicketPicker(new int[]{1, 2}),
              new TicketPicker(new int[]{4}),
              new TicketPicker(new int[]{4}),
              new TicketPicker(new int[]{4}),
              new TicketPicker(new int[]{5}),
              new TicketPicker(new int[]{3, 6}),
              new TicketPicker(new int[]{7, 8}),
              new TicketPicker(new int[]{7, 8}),
              new TicketPicker(new int[]{7, 8}),
              new TicketPicker(new int[]{9, 10}),
              new TicketPicker(new int[]{11}),
              new TicketPicker(new int[]{12}),
              new TicketPicker(new int[]{13}),
              new TicketPicker(new int[]{13}),
              new TicketPicker(new int[]{13}),
              new TicketPicker(new int[]{14, 15, 16, 17, 18}),
              new TicketPicker(new int[]{19, 20, 21, 22, 23, 24}),
              new TicketPicker(new int[]{25}),
              new TicketPicker(new int[]{26, 27, 28}),
              new TicketPicker(new int[]{26, 27, 28})
      };

      // Entries are in ascending number order, so rules[n - 1] holds rule n for n from 1 to 28.
      rules = new Rule[]{
              new Rule(1, "Общие положения.", 25),
              new Rule(2, "Общие обязанности водителей. Обязанности пассажиров.", 15),
              new Rule(3, "Применение специальных сигналов.", 7),
              new Rule(4, "Дорожные знаки.", 120),
              new Rule(5, "Дорожная разметка.", 40),
              new Rule(6, "Сигналы светофора и регулировщика.", 33),
              new Rule(7, "Применение аварийной сигнализации и знака аварийной остановки.", 9),
              new Rule(8, "Начало движения, маневрирование.", 111),
              new Rule(9, "Расположение транспортных средств на проезжей части.", 24),
              new Rule(10, "Скорость движения.", 16),
              new Rule(11, "Обгон и встречный разъезд.", 40),
              new Rule(12, "Остановка и стоянка.", 40),
              new Rule(13, "Проезд перекрестков.", 120),
              new Rule(14, "Пешеходные переходы и остановки маршрутных транспортных средств.", 3),
              new Rule(15, "Движение через железнодорожные пути.", 10),
              new Rule(16, "Движение по автомагистралям.", 13),
              new Rule(17, "Движение в жилых зонах.", 5),
              new Rule(18, "Приоритет маршрутных транспортных средств.", 9),
              new Rule(19, "Пользование внешними световыми приборами.", 23),
              new Rule(20, "Буксировка механических транспортных средств.", 7),
              new Rule(21, "Учебная езда.", 1),
              new Rule(22, "Перевозка людей.", 5),
              new Rule(23, "Перевозка грузов.", 3),
              new Rule(24, "Дополнительные требования к движению велосипедистов.", 1),
              new Rule(25, "Неисправности и условия, при которых запрещается эксплуатация транспортных средств.", 40),
              new Rule(26, "Основы безопасности дорожного движения.", 47),
              new Rule(27, "Оказание первой медицинской помощи.", 20),
              new Rule(28, "Ответственность водителя.", 13)
      };
   }
}
